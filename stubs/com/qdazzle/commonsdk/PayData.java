/* Stand-in for the Qdazzle common SDK's PayData (outside code): members this project calls only. */
package com.qdazzle.commonsdk;

public class PayData {
    public int price;
    public int amount;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public int exchange;
    public String desc;
    public String order;
    public String extra;
}
