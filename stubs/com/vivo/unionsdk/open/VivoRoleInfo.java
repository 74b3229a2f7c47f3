/* Stand-in for the Vivo union SDK's VivoRoleInfo (outside code): members this project calls only. */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId,
            String serviceAreaName) {
    }
}
