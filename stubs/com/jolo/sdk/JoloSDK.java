/* Stand-in for the Jolo SDK's JoloSDK (outside code): members this project calls only. */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * initCallBack registers the account and pay listeners. login shows the account screen, which
 * answers with the account handed to StandIn (RESULT_OK and the user extras) or is cancelled;
 * logoff signs out and shows it again;
 * startPay answers RESULT_OK with the order only when StandIn.paid(). Listeners are called back
 * later on the main Looper.
 */
public class JoloSDK {
    private static Jolo.onAccountResult accountListener;
    private static JoloPay.onPayResult payListener;

    public static void initJoloSDK(Activity activity, String appId) {
    }

    public static void initCallBack(Jolo.onAccountResult account, JoloPay.onPayResult pay) {
        accountListener = account;
        payListener = pay;
    }

    public static void logoff(Activity activity) {
        login(activity);
    }

    public static void login(Activity activity) {
        final Jolo.onAccountResult listener = accountListener;
        final String account = StandIn.account();
        final Intent intent = new Intent();
        if (account != null) {
            String session = StandIn.token();
            intent.putExtra("user_id", account);
            intent.putExtra("user_name", "jolo_" + account);
            intent.putExtra("user_session", session);
            intent.putExtra("signature_string", account + "&" + session);
            intent.putExtra("game_signature", Integer.toHexString((account + "&" + session).hashCode()));
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onAccount(Activity.RESULT_CANCELED, null);
                } else {
                    listener.onAccount(Activity.RESULT_OK, intent);
                }
            }
        });
    }

    public static void startPay(Activity activity, final String order, final String sign) {
        try {
            JSONObject json = new JSONObject(order);
            StandIn.charged(json.getString("gameOrderid"), json.getString("amount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JoloPay.onPayResult listener = payListener;
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_resp_order", order);
                    intent.putExtra("pay_resp_sign", sign);
                    listener.onPay(Activity.RESULT_OK, intent);
                } else {
                    listener.onPay(Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    public static void releaseJoloSDK() {
    }
}
