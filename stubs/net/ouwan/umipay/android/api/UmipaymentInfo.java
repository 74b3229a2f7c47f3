/* Stand-in for the Umipay (Ouwan) SDK's UmipaymentInfo (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public class UmipaymentInfo {
    private int payMoney;
    private String tradeno;

    public void setServiceType(int serviceType) {
    }

    public void setAmount(int amount) {
    }

    public void setSinglePayMode(boolean singlePayMode) {
    }

    public void setMinFee(int minFee) {
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setDesc(String desc) {
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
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

    /** Read by the pay stand-in only. */
    public String getTradeno() {
        return tradeno;
    }

    /** Read by the pay stand-in only. */
    public int getPayMoney() {
        return payMoney;
    }
}
