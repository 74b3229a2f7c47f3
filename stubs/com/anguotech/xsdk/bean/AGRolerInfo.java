/* Stand-in for the AnGuo platform SDK's AGRolerInfo (outside code): members this project calls only. */
package com.anguotech.xsdk.bean;

public class AGRolerInfo {
    public void setRole_Id(String roleId) {
    }

    public void setRole_Name(String roleName) {
    }

    public void setRole_Grade(String grade) {
    }

    public void setRole_Balance(String balance) {
    }

    public void setRole_Vip(String vip) {
    }

    public void setRole_UserParty(String party) {
    }

    public void setServer_Name(String serverName) {
    }

    public void setServer_Id(String serverId) {
    }
}
