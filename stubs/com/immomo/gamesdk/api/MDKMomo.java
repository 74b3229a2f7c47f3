/*
 * Stand-in for the Momo game SDK's MDKMomo (outside code): members this project calls only.
 * Sign-in answers with the handed account (user id = account, token as the one extra value) and
 * fails (doFailure, -1) without one.
 */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

public class MDKMomo {
    private static final MDKMomo instance = new MDKMomo();
    /** The signed-in user, also read by MDKInfo. */
    MDKPersional user;

    public static MDKMomo defaultMDKMomo() {
        return instance;
    }

    public void registerWithAppinfo(String appId, String homeUrl, String scheme, Activity activity) {
    }

    public void login(Activity activity, final HttpCallBack<MDKPersional> callback) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.doFailure(new Exception("no account"), -1);
                } else {
                    user = new MDKPersional(account);
                    callback.doSucess(user, token);
                }
            }
        });
    }

    /** The stand-in answers login directly, never through an activity result: nothing to do. */
    public void loginWithAuth(int requestCode, int resultCode, Intent data, HttpCallBack<MDKPersional> callback,
            Activity activity) {
    }

    public void logout() {
        user = null;
    }

    public void appBecomeActive(Activity activity) {
    }

    public void appBecomeBackgroud() {
    }

    public void setGameServer(GameServer server) {
    }

    public void submitPlayerDataWithDic(String json) {
    }
}
