/* Stand-in for the Nox (bignox) SDK's KSUserRoleEntity (outside code): members this project calls only. */
package com.bignox.sdk.export.entity;

public class KSUserRoleEntity {
    private String roleId;
    private String roleName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
