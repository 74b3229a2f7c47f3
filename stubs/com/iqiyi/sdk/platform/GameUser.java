/* Stand-in for the iQiyi (PPS) game SDK's GameUser (outside code): members this project calls only. */
package com.iqiyi.sdk.platform;

public class GameUser {
    public String uid;
    public String timestamp;
    public String sign;
}
