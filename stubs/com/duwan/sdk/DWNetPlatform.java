/* Stand-in for the Duwan SDK's DWNetPlatform (outside code): members this project calls only. */
package com.duwan.sdk;

import android.app.Activity;

import com.duwan.sdk.callback.DWCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Result codes as the adapter reads them: 1 init done, 5 signed in; -1 stands for any failure and
 * for a pay that did not go through. Sign-in answers with the account handed to StandIn, pay is
 * not paid unless StandIn.paid(); every callback comes later on the main Looper.
 */
public class DWNetPlatform {
    private static final DWNetPlatform INSTANCE = new DWNetPlatform();

    public static DWNetPlatform getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Activity activity, DWCallback callback) {
        answer(callback, 1, new JSONObject());
    }

    public void login(Activity activity, DWCallback callback) {
        String account = StandIn.account();
        JSONObject json = new JSONObject();
        if (account == null) {
            answer(callback, -1, json);
            return;
        }
        try {
            json.put("account_id", account);
            json.put("token", StandIn.token());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(callback, 5, json);
    }

    public void pay(Activity activity, Order order, DWCallback callback) {
        StandIn.charged(order.cpOrderId, order.money);
        JSONObject json = new JSONObject();
        try {
            json.put("cp_order_id", order.cpOrderId);
            json.put("money", order.money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(callback, StandIn.paid() ? 1 : -1, json);
    }

    private static void answer(final DWCallback callback, final int code, final JSONObject json) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, json.toString());
            }
        });
    }
}
