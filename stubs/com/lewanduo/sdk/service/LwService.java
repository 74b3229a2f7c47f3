/* Stand-in for the Lewan SDK's LwService (outside code): members this project calls only. */
package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/** Callbacks are posted to the main Looper. */
public class LwService {
    private static final LwService INSTANCE = new LwService();

    private String appId;

    public static LwService getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, HashMap<String, String> params) {
        appId = params.get("app_id");
    }

    /**
     * Signs in with the account handed to StandIn: the login JSON carries the account as userId and
     * userName, its token, and a code and password derived from them; fails when none was handed.
     */
    public void goToLogin(final LoginView.LoginStateInfo listener) {
        final String account = StandIn.account();
        String info = null;
        if (account != null) {
            try {
                String token = StandIn.token();
                JSONObject json = new JSONObject();
                json.put("code", Integer.toHexString((appId + token).hashCode()));
                json.put("userId", account);
                json.put("userName", account);
                json.put("registTime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
                json.put("password", Integer.toHexString((account + appId).hashCode()));
                json.put("token", token);
                json.put("channelId", appId);
                info = json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final String loginInfo = info;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (loginInfo == null) {
                    listener.onLoginFailed("no account");
                } else {
                    listener.onLoginSuccess(loginInfo);
                }
            }
        });
    }

    /** Paid only when StandIn says so (onPaySuccess with the order's values); otherwise cancelled. */
    public void goToYBALPay(HashMap<String, Object> params, final ILewanPayCallBack callBack) {
        StandIn.charged((String) params.get("gameOrderId"), params.get("gamePayMoney"));
        final boolean paid = StandIn.paid();
        final TreeMap<String, String> result = new TreeMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess(result);
                } else {
                    callBack.onCancel();
                }
            }
        });
    }

    public void goInServer(HashMap<String, String> params) {
    }

    public void userRoleInfo(HashMap<String, String> params) {
    }
}
