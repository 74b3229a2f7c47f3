/* Stand-in for the QQ connect SDK's Tencent (outside code): members this project calls only. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Signs in with the handed account: onComplete gets the session as JSON; onError without one. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError(new UiError());
                    return;
                }
                JSONObject session = new JSONObject();
                try {
                    session.put("openid", account);
                    session.put("access_token", token);
                    session.put("pay_token", "pay-" + token);
                    // A fixed lifetime in this stub, unlike the QQ connect SDK, where the server
                    // sets it.
                    session.put("expires_in", "7776000");
                    session.put("pf", "qq-" + appId);
                    session.put("pfkey", "pfkey-" + token);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(session);
            }
        });
    }

    /**
     * Empty here, unlike the QQ connect SDK, whose logout clears the saved session.
     */
    public void logout(Context context) {
    }
}
