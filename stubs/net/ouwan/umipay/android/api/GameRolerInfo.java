/* Stand-in for the Umipay (Ouwan) SDK's GameRolerInfo (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public class GameRolerInfo {
    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }
}
