/* Stand-in for the Ewan super SDK's PayInfo (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public class PayInfo {
    int price;
    String serverId;
    String productName;
    int productNumber;
    String cutsomInfo;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setCutsomInfo(String cutsomInfo) {
        this.cutsomInfo = cutsomInfo;
    }
}
