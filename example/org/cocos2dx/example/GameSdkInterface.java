/*
 * Bridges the Lua side to SdkEntry: each SDKInterface request from SDKHelper becomes one SdkEntry
 * call, and every SDK result comes back through one shared StatusCallback2 that forwards it to an
 * SDKHelper callback. Apart from onStatus and onCancel, each forwarding method then records its
 * kind in lastEvent, the field ExampleSession polls to know a step has finished. Play and pay data
 * arrive as JSON text and are copied field by field into SdkExtendData or SdkChargeInfo.
 * getGameInfo reads the channel meta-data under the prefix of the Intent's flag. The constructor
 * has to run before any request, because every call passes the stored activity and sdk.
 */
package org.cocos2dx.example;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import org.cocos2dx.utils.SDKHelper;
import org.cocos2dx.utils.SDKInterface;
import org.json.JSONException;
import org.json.JSONObject;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.control.SdkEntry;
import cn.welmefen.control.WebActivity;

/**
 * The game's side of the bridge: each Lua request is mapped onto SdkEntry, and each SDK result is
 * handed back to Lua through SDKHelper's callbacks. The last result is kept for whoever drives the
 * session.
 */
public class GameSdkInterface extends SDKInterface {

    /**
     * Set once in the constructor; every request and lifecycle call goes through this instance.
     */
    private final SdkEntry sdk;
    /**
     * Volatile because the callback may write it on a thread other than the one polling it in
     * ExampleSession.
     */
    volatile String lastEvent;

    public GameSdkInterface(GameActivity activity, SdkEntry sdk) {
        // Fills the activity field inherited from SDKInterface, which every SdkEntry call here
        // receives.
        this.activity = activity;
        this.sdk = sdk;
    }

    /**
     * Each method ends in a different SDKHelper callback; code 0 means success, and any other code
     * reports a failure.
     */
    private final StatusCallback2 callback = new StatusCallback2() {
        @Override
        public void onFailure(String msg, int code) {
            // Init success is recorded before initCallback runs, so Lua already sees the new flag
            // when its callback fires.
            SDKHelper.getInstance().setInitSuccess(code == 0);
            SDKHelper.getInstance().initCallback(code == 0 ? "success" : msg);
            lastEvent = "init";
        }

        @Override
        public void onSuccess(String json, int code) {
            // On code 0 Lua gets the login JSON itself; on any other code it gets the text "fail".
            SDKHelper.getInstance().loginCallback(code == 0 ? json : "fail");
            lastEvent = "login";
        }

        @Override
        public void onResumed(String json, int code) {
            SDKHelper.getInstance().payCallback(code == 0 ? "success" : "fail");
            lastEvent = "pay";
        }

        @Override
        public void onSuspend(String msg, int code) {
            // Exit goes to Lua by the name "exit", with "exit" for code 0 and "stay" for anything
            // else.
            SDKHelper.getInstance().callToLua("exit", code == 0 ? "exit" : "stay");
            lastEvent = "exit";
        }

        @Override
        public void onFinish(String json, int code) {
            SDKHelper.getInstance().switchCallback(json);
            lastEvent = "switch";
        }

        @Override
        public void onStart(String msg, int code) {
            SDKHelper.getInstance().logoutCallback(msg);
            lastEvent = "logout";
        }

        // Neither this method nor onCancel sets lastEvent, so await() never ends on these results.
        @Override
        public void onStatus(int age) {
            SDKHelper.getInstance().realNameCallback(age);
        }

        @Override
        public void onCancel(String msg, int code) {
            SDKHelper.getInstance().callToLua("cancel", msg);
        }
    };

    /** The backend's bind state ("0" or "1"), or the message of a failed check or of the page, goes to Lua. */
    private final ShareCallback bindPhoneCallback = new ShareCallback() {
        // The text result and the action result both reach Lua through the same bindPhoneCallback;
        // the image result is dropped.
        @Override
        public void onTextReady(String content) {
            SDKHelper.getInstance().bindPhoneCallback(content);
        }

        @Override
        public void onImageReady(Bitmap bitmap) {
        }

        @Override
        public void onResult(String result, int action) {
            SDKHelper.getInstance().bindPhoneCallback(result);
        }
    };

    /**
     * Intentionally empty: SDK set-up starts in initSdk, whose result comes back through
     * callback.onFailure.
     */
    @Override
    public void init() {
    }

    @Override
    public void initSdk() {
        SdkInitInfo info = new SdkInitInfo();
        // Rate 10 is the fixed init rate; doPay uses the same value when the pay JSON gives none.
        info.setRate(10);
        info.setProductName("gold");
        sdk.initSdk(activity, info, callback);
    }

    @Override
    public void showLogin() {
        // The login result comes back through callback.onSuccess, as set up in initSdk.
        sdk.login(activity, new SdkLoginInfo());
    }

    @Override
    public void showReLogin() {
        sdk.switchAccount(activity, new SdkLoginInfo());
    }

    @Override
    public void logout() {
        // Logout sends the same switchAccount call as showReLogin.
        sdk.switchAccount(activity, new SdkLoginInfo());
    }

    @Override
    public void showUserCenter() {
        sdk.isExitEnabled(activity);
    }

    @Override
    public void showPersonView() {
        sdk.isExitEnabled(activity);
    }

    /** putType 1 enters the game, 2 creates a role, 3 levels up. */
    @Override
    public void putPlayerData(String playerData, int putType) {
        // serverId and roleId are read with getString, so a missing key throws, the error is
        // printed and no data goes to the SDK; the other keys have defaults, and optString gives
        // "" where no default is set.
        try {
            JSONObject jo = new JSONObject(playerData);
            SdkExtendData data = new SdkExtendData();
            data.setServceId(jo.getString("serverId"));
            data.setServceName(jo.optString("serverName"));
            data.setRoleId(jo.getString("roleId"));
            data.setRoleName(jo.optString("roleName"));
            data.setRoleLevel(jo.optString("roleLevel", "1"));
            data.setVipLevel(jo.optString("vipLevel", "0"));
            data.setUserMoney(jo.optString("userMoney", "0"));
            data.setRoleCTime(jo.optString("roleCTime"));
            // putType 2 goes to submitRoleData, 3 to submitCreateRole, and 1 or any other value to
            // submitExtendDataInfo.
            if (putType == 2) {
                sdk.submitRoleData(activity, data);
            } else if (putType == 3) {
                sdk.submitCreateRole(activity, data);
            } else {
                sdk.submitExtendDataInfo(activity, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doPay(String payData) {
        // amount, productName, serverId, roleId and callbackURL are required; if one is missing
        // the exception is printed, pay is never called and no pay result reaches Lua, so
        // ExampleSession waits the full 15 s.
        try {
            JSONObject jo = new JSONObject(payData);
            SdkChargeInfo info = new SdkChargeInfo();
            info.setAmount(jo.getInt("amount"));
            // optInt defaults the rate to 10, matching the rate initSdk sets.
            info.setRate(jo.optInt("rate", 10));
            info.setProductName(jo.getString("productName"));
            info.setProductIdCp(jo.optString("productId"));
            info.setServerId(jo.getString("serverId"));
            info.setServerName(jo.optString("serverName"));
            info.setRoleId(jo.getString("roleId"));
            info.setRoleName(jo.optString("roleName"));
            info.setRoleLevel(jo.optString("roleLevel", "1"));
            info.setVipLevel(jo.optString("vipLevel", "0"));
            info.setLastMoney(jo.optString("lastMoney", "0"));
            info.setCallBackInfo(jo.optString("callBackInfo"));
            info.setCallbackURL(jo.getString("callbackURL"));
            sdk.pay(activity, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackKeyClicked() {
        SDKHelper.getInstance().backKeyClickedCallback();
    }

    @Override
    public void showToolBar(int isShow) {
        // The toolbar switch goes to the SDK's debug switch, and isShow must be exactly 1 to mean
        // on.
        sdk.setDebug(activity, isShow == 1);
    }

    @Override
    public void onExitGame() {
        if (!sdk.isSupported(activity)) {
            sdk.isInstalled(activity);
        }
    }

    @Override
    public void showExitAlert(String str) {
        // The alert text is ignored; the exit runs the same path as onExitGame.
        onExitGame();
    }

    @Override
    public void goGmPage(String link) {
        // The page link travels to WebActivity as the extra gm_url.
        sdk.startIntent(activity, new Intent(activity, WebActivity.class).putExtra("gm_url", link));
    }

    @Override
    public void checkBindPhone() {
        sdk.removeShareCallback(bindPhoneCallback);
    }

    @Override
    public void showBindPhoneView() {
        // The bind-phone page result comes back through bindPhoneCallback, which forwards it to
        // Lua.
        sdk.shareWithIntent(activity, bindPhoneCallback, new Intent(activity, WebActivity.class));
    }

    @Override
    public void invokeOnGLThread(String params) {
    }

    @Override
    public String invoke(String data) {
        return "";
    }

    @Override
    public String getKKKChanleId() {
        // The platform code is returned to Lua as a decimal string.
        return String.valueOf(sdk.getPlatformCode(activity));
    }

    @Override
    public String getKKKDispatchId() {
        return sdk.getDeviceId(activity);
    }

    @Override
    public String getChannelID() {
        return sdk.getChannelId();
    }

    @Override
    public String getPlatform() {
        return sdk.getSdkVersion();
    }

    @Override
    public String getGameInfo() {
        // A missing flag is null, which falls through to the 3KWAN_ prefix, as does KKK.
        SdkFlag flag = (SdkFlag) activity.getIntent().getSerializableExtra(GameActivity.EXTRA_FLAG);
        String prefix = flag == SdkFlag.FISH ? "FISH_" : flag == SdkFlag.JCPLAY ? "JCPlay_" : "3KWAN_";
        // each JSON key, then its meta-data name after the flag's prefix
        String[] keys = {"appId", "AppID", "appKey", "Appkey", "gameId", "GAMEID", "secret", "AppSecret"};
        JSONObject info = new JSONObject();
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Steps by two, so keys[i] is the JSON name and keys[i + 1] the meta-data suffix; a
            // missing entry becomes "".
            for (int i = 0; i < keys.length; i += 2) {
                Object value = app.metaData.get(prefix + keys[i + 1]);
                info.put(keys[i], value == null ? "" : value.toString());
            }
            info.put("gameName", app.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    @Override
    public String getUserAge() {
        // The SDK's status number is returned to Lua as a string.
        return String.valueOf(sdk.getStatus());
    }

    @Override
    public String getApiFlag() {
        return "{}";
    }

    @Override
    public boolean isHasSwitchAccount() {
        return true;
    }

    @Override
    public boolean isHasPlatform() {
        return false;
    }

    @Override
    public void onResume() {
        // Resume turns the SDK's debug switch on, and onPause below turns it off.
        sdk.setDebug(activity, true);
    }

    @Override
    public void onStop() {
        sdk.onStop(activity);
    }

    @Override
    public void onPause() {
        sdk.setDebug(activity, false);
    }

    @Override
    public void onDestroy() {
        sdk.onDestroy(activity);
    }

    @Override
    public void onRestart() {
        sdk.onRestart(activity);
    }

    @Override
    public void onStart() {
    }

    /**
     * Activity results go to the SDK unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }
}
