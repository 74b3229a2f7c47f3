/* Stand-in for the Vivo union SDK's VivoPayCallback (outside code): members this project calls only. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String orderId, boolean success, String code);
}
