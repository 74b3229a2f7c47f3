/* Stand-in for the Ewan super SDK's SuperCollectRoleData (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public class SuperCollectRoleData {
    public static final int createRole = 1;
    public static final int loginRole = 2;

    public static int getCollectRoleDataType(int type) {
        return type;
    }
}
