/* Stand-in for the Gfan SDK's GfanPay (outside code): members this project calls only. */
package com.mappn.sdk.gfanpay;

public class GfanPay {
    public interface Listener {
        void onComplete(GfanPayResult result);
    }
}
