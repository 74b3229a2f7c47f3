/* Stand-in for the Douyu game SDK's DouyuGameSdk (outside code): members this project calls only. */
package com.douyu.gamesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import standin.StandIn;

public class DouyuGameSdk {
    private static final DouyuGameSdk INSTANCE = new DouyuGameSdk();

    public static DouyuGameSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns the fixed string "standin" here, where the Douyu SDK reports its own version.
     */
    public static String getSDKVersion() {
        return "standin";
    }

    public void setSdkCallback(DouyuCallback callback) {
    }

    /** Signs in with the handed account: the session id is the token derived from it. */
    public void login(Activity activity, final DouyuCallback callback) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                callback.onError("-1", "no account");
            } else {
                callback.onSuccess(new DouyuSdkParams().put("sid", token));
            }
        });
    }

    public void pay(final DouyuSdkParams params, final DouyuCallback callback) {
        StandIn.charged(params.get("third_order_id"), params.get("amount"));
        if (StandIn.paid()) {
            StandIn.post(() -> callback.onSuccess(params));
        } else {
            StandIn.post(() -> callback.onError("-2", "not paid"));
        }
    }

    /** The exit dialog: onSuccess exits, onError stays, by the choice handed to StandIn. */
    public void showExitDialog(Activity activity, final DouyuCallback callback) {
        if (StandIn.exit()) {
            StandIn.post(() -> callback.onSuccess(new DouyuSdkParams()));
        } else {
            StandIn.post(() -> callback.onError("0", "continue"));
        }
    }

    /** A plain placeholder splash in the asked orientation. */
    public Bitmap getSplashBitmap(Activity activity, boolean portrait) {
        Bitmap bitmap = portrait ? Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 117, 0));
        return bitmap;
    }
}
