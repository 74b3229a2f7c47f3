/* Stand-in for the ShouMeng SDK's GameRoleInfo (outside code): members this project calls only. */
package com.sdklm.entity;

public class GameRoleInfo {
    public void setCreationTime(String creationTime) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }
}
