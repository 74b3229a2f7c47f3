/* Stand-in for the Moge (Leyou) SDK's OnPaymentListener (outside code): members this project calls only. */
package com.moge.sdk.listener;

public interface OnPaymentListener {
    void onPaySuccess(PaymentResult result);

    void onPayFailure(int code, String money, String msg);
}
