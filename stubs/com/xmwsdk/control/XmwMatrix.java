/*
 * Stand-in for the Xmwan SDK's XmwMatrix (outside code): members this project calls only.
 * Codes: 0 success, 99 cancelled/failed, 1 stay (exit dialog).
 */
package com.xmwsdk.control;

import android.app.Activity;
import android.content.Intent;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class XmwMatrix {
    private static XmwMatrix instance;
    private XmwIDispatcherCallback changeUserCallBack;

    public static synchronized XmwMatrix getInstance() {
        if (instance == null) {
            instance = new XmwMatrix();
        }
        return instance;
    }

    /** Init answers success. */
    public void initxmw(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
        answer(callback, 0, "init");
    }

    /** Kept for switches from the floating button, which the stand-in has none of. */
    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
        changeUserCallBack = callback;
    }

    /** Signs in with the handed account: an authorization code derived from its token; cancelled (99) without one. */
    public void invokeLogin(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
        String token = StandIn.token();
        if (token == null) {
            answer(callback, 99, "no account");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("authorization_code", "code-" + token);
        } catch (JSONException e) {
            // put with a String key and value does not throw
        }
        answer(callback, 0, json.toString());
    }

    /** Pay answers 0 (paid) when the stand-in was set paid, else 99. */
    public void invokePay(Activity activity, XmwIDispatcherCallback callback, PayInfo info) {
        StandIn.charged(info.getApp_order_id(), info.getAmount());
        answer(callback, StandIn.paid() ? 0 : 99, info.getApp_order_id());
    }

    /** The exit dialog: 0 exits, 1 keeps playing, as the stand-in's choice says. */
    public void exitAndChangeXMW(Activity activity, XmwIDispatcherCallback callback) {
        boolean exit = StandIn.exit();
        answer(callback, exit ? 0 : 1, exit ? "exit" : "continue");
    }

    private static void answer(final XmwIDispatcherCallback callback, final int code, final String data) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(code, data);
            }
        });
    }

    public void closeXmw(Activity activity) {
    }

    public void showXMWFloating() {
    }

    public void dismissXMWFloating() {
    }

    public void setGameRole(GameRoleInfo info) {
    }

    public void upDataRole(GameRoleInfo info) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
