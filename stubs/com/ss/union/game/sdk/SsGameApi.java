/* Stand-in for the Douyin/Toutiao union SDK's SsGameApi (outside code): members this project calls only. */
package com.ss.union.game.sdk;

import android.app.Activity;

import com.ss.union.login.sdk.LogoutCallback;
import com.ss.union.login.sdk.StatusCallback;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

import standin.StandIn;

/**
 * Answers through StandIn.post. Login passes the token, the account as open id, and the account's
 * hashCode read as unsigned as the uid, so a hash of -1 gives 4294967295. tryPay reports code 0
 * when StandIn.paid() is true and -1 otherwise.
 */
public class SsGameApi {

    public static void init(Activity activity, SdkParamsConfig config) {
    }

    /** Signs in with the handed account: open id = account, uid derived from it. */
    public static void tryLoginWithButton(Activity activity, int style, final StatusCallback callback,
                                          LogoutCallback logoutCallback, boolean showButton) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                callback.onException(new IllegalStateException("no account"));
            } else {
                callback.onSuccess(token, account.hashCode() & 0xffffffffL, account, 0);
            }
        });
    }

    public static void tryChangeAccount(Activity activity, StatusCallback callback) {
        tryLoginWithButton(activity, 0, callback, null, false);
    }

    /** Result 0 = paid; -1 = not paid. */
    public static void tryPay(Activity activity, PayRequestData data, final SSPayCallback callback) {
        StandIn.charged(data.getOrderId(), data.getAmount());
        final int code = StandIn.paid() ? 0 : -1;
        final String msg = (code == 0 ? "paid " : "not paid ") + data;
        StandIn.post(() -> callback.onPayResult(code, msg));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
