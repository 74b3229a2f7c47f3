/* Stand-in for the Anzhi SDK's AnzhiSDK (outside code): members this project calls only. */
package com.anzhi.sdk.middle.manage;

import android.app.Activity;
import android.content.Intent;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * One GameCallBack, registered by init, gets every result by status: 0 login, 1 account switch,
 * 2 pay, 3 init done, 4 exit, 5 stay in the game.
 */
public class AnzhiSDK {
    private static final AnzhiSDK INSTANCE = new AnzhiSDK();
    private GameCallBack callBack;
    private String deviceId;
    private String appSecret;

    public static AnzhiSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, String appSecret, GameCallBack gameCallBack) {
        this.callBack = gameCallBack;
        this.appSecret = appSecret;
        this.deviceId = Integer.toHexString((activity.getPackageName() + appKey).hashCode());
        final GameCallBack cb = gameCallBack;
        StandIn.post(() -> cb.callBack(3, "init"));
    }

    public void login(Activity activity) {
        final GameCallBack cb = callBack;
        final String account = StandIn.account();
        JSONObject json = new JSONObject();
        try {
            if (account == null) {
                json.put("code", 401);
                json.put("codeDesc", "no account");
            } else {
                json.put("code", 200);
                json.put("cptoken", StandIn.token());
                json.put("deviceId", deviceId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String msg = json.toString();
        StandIn.post(() -> cb.callBack(0, msg));
    }

    /** The order comes 3DES-encrypted with the secret handed to init; the SDK opens it with that secret. */
    public void pay(String data, String sign) {
        try {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appSecret.getBytes(), "DESede"));
            JSONObject order = new JSONObject(new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data)), "UTF-8"));
            StandIn.charged(order.optString("cpOrderId"), order.opt("amount"));
        } catch (Exception e) {
            e.printStackTrace(); // an order the secret does not open is not charged
        }
        final GameCallBack cb = callBack;
        final String msg = "{\"payStatus\":" + (StandIn.paid() ? 1 : 2) + "}";
        StandIn.post(() -> cb.callBack(2, msg));
    }

    /** The exit dialog: 4 exits, 5 stays, by the choice handed to StandIn. */
    public void exitGame(Activity activity) {
        final GameCallBack cb = callBack;
        final int status = StandIn.exit() ? 4 : 5;
        StandIn.post(() -> cb.callBack(status, ""));
    }

    public void addPop(Activity activity) {
    }

    public void setPopVisible(Activity activity, boolean visible) {
    }

    public void subGameInfo(String info) {
    }

    public void onStartInvoked() {
    }

    public void onResumeInvoked() {
    }

    public void onPauseInvoked() {
    }

    public void onStopInvoked() {
    }

    public void onDestoryInvoked() {
    }

    public void onNewIntentInvoked(Intent intent) {
    }
}
