/* Stand-in for the Cheetah game SDK's CMPayInfo (outside code): members this project calls only. */
package com.cmcm.game.sdk;

public class CMPayInfo {
    private String productName;
    private String productDescription;
    private int price;
    private int serverId;
    String cpOrderId;
    private String roleName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /** Read by the pay stand-in only. */
    public int getPrice() {
        return price;
    }
}
