/* Stand-in for the YXF SDK's RoleInfo (outside code): members this project calls only. */
package com.game.sdk.domain;

public class RoleInfo {
    private String roleId;
    private String roleName;
    private String roleVip;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVIP(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
