/* Stand-in for the Vivo union SDK's VivoPayInfo (outside code): members this project calls only. */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String orderId;
    final String productPrice;

    public VivoPayInfo(String productName, String productDesc, String productPrice, String vivoSignature,
            String appId, String transNo, String uid) {
        this.orderId = transNo;
        this.productPrice = productPrice;
    }
}
