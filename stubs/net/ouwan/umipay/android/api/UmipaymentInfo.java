/* Stand-in for the Umipay (Ouwan) SDK's UmipaymentInfo (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public class UmipaymentInfo {
    public void setServiceType(int serviceType) {
    }

    public void setAmount(int amount) {
    }

    public void setSinglePayMode(boolean singlePayMode) {
    }

    public void setMinFee(int minFee) {
    }

    public void setPayMoney(int payMoney) {
    }

    public void setDesc(String desc) {
    }

    public void setTradeno(String tradeno) {
    }

    public void setRoleGrade(String roleGrade) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }

    public void setCustomInfo(String customInfo) {
    }
}
