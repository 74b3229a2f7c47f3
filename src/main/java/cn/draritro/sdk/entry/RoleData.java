/*
 * Carries a game role's identity, server and standing as strings that are set one by one. Only the
 * role id can be read back, and toString renders every field for logging.
 */
package cn.draritro.sdk.entry;

/**
 * The game role a login or role creation reports.
 */
public class RoleData {
    /**
     * Levels and money are kept as text exactly as given; nothing in this class parses or checks
     * them.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String userMoney;
    private String vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Lists all seven fields in quotes, so a null shows as 'null' and an empty value as ''.
        return "RoleData{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", userMoney='" + userMoney + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                '}';
    }
}
