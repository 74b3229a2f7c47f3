/* Stand-in for the Coolpad pay SDK's CoolpayApi (outside code): members this project calls only. */
package com.yulong.android.paysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import standin.StandIn;

/**
 * Records the order with StandIn and posts status 0 when StandIn says paid, else -1.
 */
public class CoolpayApi {

    public static CoolpayApi createCoolpayApi(Activity activity, String appId) {
        return new CoolpayApi();
    }

    public void startPay(Activity activity, PayInfo payInfo, CoolYunAccessInfo accessInfo,
                         final IPayResult result, int payMode, int timeout) {
        StandIn.charged(payInfo.getCpOrder(), payInfo.getPrice());
        final int status = StandIn.paid() ? 0 : -1;
        StandIn.post(() -> result.onResult(new CoolPayResult(status)));
    }

    public void onPayResult(int requestCode, int resultCode, Intent data) {
    }
}
