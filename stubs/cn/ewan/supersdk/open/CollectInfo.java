/* Stand-in for the Ewan super SDK's CollectInfo (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public class CollectInfo {
    final int type;
    final String serverId;
    final String serverName;
    final String roleId;
    final String roleName;
    final int roleLevel;
    final String extra;

    public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName, int roleLevel,
                       String extra) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extra = extra;
    }
}
