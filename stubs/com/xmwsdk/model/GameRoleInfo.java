/* Stand-in for the Xmwan SDK's GameRoleInfo (outside code): members this project calls only. */
package com.xmwsdk.model;

public class GameRoleInfo {
    public void setAccountid(String accountId) {
    }

    public void setServerid(String serverId) {
    }

    public void setServername(String serverName) {
    }

    public void setRolename(String roleName) {
    }

    public void setRolelv(String roleLevel) {
    }

    public void setRolevip(String roleVip) {
    }

    public void setGold(String gold) {
    }

    public void setDiamond(String diamond) {
    }

    public void setProfession(String profession) {
    }
}
