/* Stand-in for the Huawei HMS SDK's GamePlayerInfo (outside code): members this project calls only. */
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
}
