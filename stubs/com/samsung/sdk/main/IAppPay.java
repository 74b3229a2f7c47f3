/* Stand-in for the Samsung game SDK's IAppPay (outside code): members this project calls only. */
package com.samsung.sdk.main;

import android.app.Activity;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class IAppPay {
    private IAppPay() {
    }

    public static void init(Activity activity, int orientation, String appId, String acid) {
    }

    /** Signs in with the handed account: the token is the sign value; fails without an account. */
    public static void startLogin(Activity activity, String params, final ILoginResultCallback callback) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onFaild("-1", "no account");
                    return;
                }
                Map<String, String> payload = new HashMap<String, String>();
                payload.put("userid", account);
                payload.put("username", account);
                callback.onSuccess(token, payload);
            }
        });
    }

    /**
     * Pays the order in transdata: paid only when the stand-in was told so (code 0 with a sign value
     * that checkPayResult accepts); otherwise cancelled (code 2).
     */
    public static void startPay(Activity activity, String params, String transdata,
            final IPayResultCallback callback) {
        try {
            JSONObject order = new JSONObject(transdata.substring("transdata=".length(), transdata.lastIndexOf("&sign=")));
            StandIn.charged(order.optString("cporderid"), order.optDouble("price"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        final boolean paid = StandIn.paid();
        final String sign = Integer.toHexString((transdata + System.nanoTime()).hashCode());
        if (paid) {
            synchronized (IAppPayOrderUtils.PAID_SIGNS) {
                IAppPayOrderUtils.PAID_SIGNS.add(sign);
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPayResult(0, sign, "paid");
                } else {
                    callback.onPayResult(2, null, "cancelled");
                }
            }
        });
    }
}
