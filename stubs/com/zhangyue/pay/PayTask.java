/* Stand-in for the Zhangyue pay SDK's PayTask (outside code): members this project calls only. */
package com.zhangyue.pay;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Not paid: onPayError (posted). Paid: the listener has no success member, so nothing. */
    public void pay(String payJson, final PayListener listener) {
        try {
            JSONObject order = new JSONObject(payJson);
            StandIn.charged(order.optString("merOrderId"), order.optString("fee"));
        } catch (JSONException e) {
            StandIn.charged(null, payJson);
        }
        if (!StandIn.paid()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPayError(-1, "not paid");
                }
            });
        }
    }
}
