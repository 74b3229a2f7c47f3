/* Stand-in for the Ld SDK's PayCallback (outside code): members this project calls only. */
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String orderId, String amount, String productId, String desc);
}
