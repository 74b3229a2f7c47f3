/*
 * Stand-in for the 360 game SDK's Matrix (outside code): members this project calls only.
 * The Intent's "function_code" picks the answer: 257/258 sign-in, 1025 pay, 2050 exit dialog,
 * 2052 real-name query.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class Matrix {

    /** Init answers success: the callback gets 2091, the SDK's init-done code. */
    public static void setActivity(final Context context, final CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.execute(context, 2091, "");
            }
        });
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        answer(intent, callback);
    }

    /**
     * Launches no SDK activity in this stub. The answer is built from function_code and posted at
     * once, whereas the 360 SDK shows its own screen and reports back when the user is done.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        answer(intent, callback);
    }

    private static void answer(Intent intent, final IDispatcherCallback callback) {
        if (intent.getIntExtra("function_code", 0) == 1025) {
            StandIn.charged(intent.getStringExtra("app_order_id"), intent.getStringExtra("amount"));
        }
        final String data = dispatch(intent.getIntExtra("function_code", 0));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(data);
            }
        });
    }

    private static String dispatch(int functionCode) {
        JSONObject json = new JSONObject();
        try {
            switch (functionCode) {
            case 257:
            case 258:
                // Sign-in and account switch: the handed account, or a failure without one.
                if (StandIn.account() == null) {
                    json.put("errno", -1);
                    json.put("errmsg", "no account");
                } else {
                    JSONObject token = new JSONObject();
                    token.put("access_token", StandIn.token());
                    json.put("errno", 0);
                    json.put("data", token);
                }
                break;
            case 1025:
                // Pay: cancelled (-1) unless the stand-in was set paid.
                json.put("error_code", StandIn.paid() ? 0 : -1);
                break;
            case 2050:
                // Exit dialog: 2 = exit, 1 = keep playing.
                json.put("which", StandIn.exit() ? 2 : 1);
                break;
            case 2052:
                // Real-name query: the stand-in holds no real-name record.
                json.put("error_code", 1);
                json.put("error_msg", "no real-name record");
                break;
            default:
                return "";
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * Does nothing in this stub, whereas the 360 SDK initialises itself from the Application here.
     */
    public static void initInApplication(Application application) {
    }

    public static void statEventInfo(Context context, HashMap<String, Object> info) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
