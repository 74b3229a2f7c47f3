/*
 * Stand-in for the Oppo (nearme) game SDK's GameCenterSDK (outside code): members this project calls only.
 * Sign-in remembers the handed account; the token/ssoid and user-info calls answer from it
 * (ssoid = account, token = its token) and fail (-1) when nobody signed in.
 */
package com.nearme.game.sdk;

import android.app.Activity;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class GameCenterSDK {
    private static GameCenterSDK instance;
    private String account;
    private String token;

    public static synchronized GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    public static void init(String appId, Activity activity) {
        getInstance();
    }

    /** Signs in with the handed account; fails (-1) without one. */
    public void doLogin(Activity activity, ApiCallback callback) {
        account = StandIn.account();
        token = StandIn.token();
        if (account == null) {
            fail(callback, "no account");
        } else {
            succeed(callback, "login success");
        }
    }

    /** Answers {"token","ssoid"} of the signed-in account. */
    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (account == null) {
            fail(callback, "not signed in");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("ssoid", account);
        } catch (JSONException e) {
            // put with a String key does not throw
        }
        succeed(callback, json.toString());
    }

    /** Answers {"userName","channel","adId"} of the signed-in account: no channel (0), no ad id. */
    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (account == null) {
            fail(callback, "not signed in");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userName", "oppo_" + account);
            json.put("channel", 0);
            json.put("adId", "");
        } catch (JSONException e) {
            // put with a String key does not throw
        }
        succeed(callback, json.toString());
    }

    /** Pay succeeds when the stand-in was set paid, else fails (-1). */
    public void doPay(Activity activity, PayInfo info, ApiCallback callback) {
        StandIn.charged(info.getOrder(), info.getAmount());
        if (StandIn.paid()) {
            succeed(callback, "paid");
        } else {
            fail(callback, "not paid");
        }
    }

    /** The exit dialog: exitGame() when the stand-in's choice is exit; staying calls nothing back. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        if (StandIn.exit()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    callback.exitGame();
                }
            });
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        succeed(callback, "reported");
    }

    /** The stand-in has no forum: fails (-1). */
    public void doGetForumUrl(ApiCallback callback) {
        fail(callback, "no forum");
    }

    private static void succeed(final ApiCallback callback, final String msg) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
    }

    private static void fail(final ApiCallback callback, final String msg) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg, -1);
            }
        });
    }
}
