/* Stand-in for the YinHu (songshu) SDK's YinHuPay (outside code): members this project calls only. */
package com.songshu.sdk.plugin;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHSDK;

import standin.StandIn;

public class YinHuPay {
    private static final YinHuPay INSTANCE = new YinHuPay();

    public static YinHuPay getInstance() {
        return INSTANCE;
    }

    /** onResult(10) (paid) only when StandIn says so; onResult(11) (pay failed) otherwise. */
    public void pay(YHPayParams params) {
        StandIn.charged(params.getExtension(), params.getPrice());
        final boolean paid = StandIn.paid();
        YHSDK.getInstance().answer(new YHSDK.Callback() {
            @Override
            public void to(IYHActivitySDKListener listener) {
                if (paid) {
                    listener.onResult(10, "pay success");
                } else {
                    listener.onResult(11, "pay failed");
                }
            }
        });
    }
}
