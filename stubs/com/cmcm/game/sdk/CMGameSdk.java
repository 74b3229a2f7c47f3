/* Stand-in for the Cheetah game SDK's CMGameSdk (outside code): members this project calls only. */
package com.cmcm.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;

import java.lang.reflect.Method;

import standin.StandIn;

/**
 * The calls have no listeners: as with the SDK's own screens, every result comes back to the
 * calling Activity's onActivityResult with request code 666 and a Parcelable extra, posted to the
 * main Looper.
 */
public class CMGameSdk {
    private static final int REQUEST_CODE = 666;

    public static void install(Application application) {
    }

    /** Signs in with the account handed to StandIn; an unsuccessful result when none was handed. */
    public static void login(Activity activity) {
        String account = StandIn.account();
        deliver(activity, "cm_key_login_result", new CMLoginResult(account != null, StandIn.token()));
    }

    public static void switchAccount(Activity activity) {
        deliver(activity, "cm_key_logout_result", new CMLogoutResult(true));
    }

    /** Paid only when StandIn says so; otherwise an unsuccessful result. */
    public static void pay(Activity activity, CMPayInfo info) {
        StandIn.charged(info.cpOrderId, info.getPrice());
        boolean paid = StandIn.paid();
        deliver(activity, "cm_key_pay_result",
                new CMPayResult(paid, info.cpOrderId, paid ? "cm" + info.cpOrderId : null));
    }

    private static void deliver(final Activity activity, String key, Parcelable result) {
        final Intent data = new Intent();
        data.putExtra(key, result);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot deliver the result to " + activity, e);
                }
            }
        });
    }
}
