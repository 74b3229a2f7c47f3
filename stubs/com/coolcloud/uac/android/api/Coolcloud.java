/* Stand-in for the Coolpad account SDK's Coolcloud (outside code): members this project calls only. */
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistConfig;

import standin.StandIn;

public class Coolcloud {
    private final String appId;

    private Coolcloud(String appId) {
        this.appId = appId;
    }

    public static Coolcloud get(Activity activity, String appId) {
        return new Coolcloud(appId);
    }

    /** Typed loosely, as the caller casts it to GameAssistApi. */
    public Object getGameAssistApi(Activity activity, GameAssistConfig config) {
        return new GameAssistApi();
    }

    /** Answers an authorization code derived from the handed account. */
    public void login(Activity activity, Bundle input, Handler handler, final OnResultListener listener) {
        final String account = StandIn.account();
        final String code = account == null ? null : "code-" + appId + "-" + StandIn.token();
        StandIn.post(() -> {
            if (code == null) {
                listener.onError(new ErrInfo());
            } else {
                Bundle result = new Bundle();
                result.putString("code", code);
                listener.onResult(result);
            }
        });
    }

    public void loginNew(Activity activity, Bundle input, Handler handler, OnResultListener listener) {
        login(activity, input, handler, listener);
    }

    public void logout(Activity activity) {
    }
}
