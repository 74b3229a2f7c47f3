/* Stand-in for the LB SDK's LBPay (outside code): members this project calls only. */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.listener.ILBSDKListener;

import standin.StandIn;

public class LBPay {
    private static final LBPay INSTANCE = new LBPay();

    public static LBPay getInstance() {
        return INSTANCE;
    }

    /** Paid (code 1) only when StandIn says so; otherwise cancelled. */
    public void pay(PayParams params) {
        StandIn.charged(params.getAttach(), params.getPrice());
        final boolean paid = StandIn.paid();
        LBSDK.getInstance().answer(new LBSDK.Callback() {
            @Override
            public void to(ILBSDKListener listener) {
                listener.onPayResult(paid ? new Response(1, "paid") : new Response(0, "cancelled"));
            }
        });
    }
}
