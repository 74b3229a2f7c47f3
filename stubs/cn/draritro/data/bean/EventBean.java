/*
 * Stand-in for the publisher's optional analytics library (cn.draritro.data): the event record the
 * controller fills, with the fields it sets.
 */
package cn.draritro.data.bean;

public class EventBean {
    public String gameId;
    public String utma;
    public String channel;
    public String fromId;
    public String gameVersion;
    public String platformVersion;
    public String version;
    public String userId;
    public String guid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String balance;
}
