/*
 * Connects the common plugin interfaces to the Matrix game SDK. Each operation builds an Intent
 * for ContainerActivity whose bundle carries a function_code, then passes it to Matrix.execute or
 * Matrix.invokeActivity. The JSON string returned to an IDispatcherCallback becomes calls on the
 * ChargeProcessor or StatusCallback2 that init2 saved. init2 must run first, because every intent
 * builder reads landscape and the pay path reads notifyUri and metaDataUtil. A successful login
 * stores tokenInfo, which the pay and adult-check intents read, so those need a finished login.
 * Role data goes through reportGameData into Matrix.statEventInfo, and the latest record is kept
 * in a static field so the exit callback can report a server exit.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackExitInfo;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.RoleFriend;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.entry.TokenInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToastUtil;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk360Adapter implements ActivityPlugin, SdkPlugin,
        ApplicationPlugin, ExtendDataPlugin {

    /**
     * Last role record given to submitExtendData2. createPayIntent reads its party name and sends
     * "" while this is still null.
     */
    SdkExtendData roleExtendData;
    private Activity activity;
    /**
     * Set only by a successful handleLoginResult. createPayIntent and checkAdult dereference it,
     * so both need a completed login.
     */
    private TokenInfo tokenInfo;
    private MetaDataReader metaDataUtil;
    /**
     * Copied from SdkInitInfo in init2 and sent as screen_orientation by the login,
     * switch-account, pay and account-center intents.
     */
    private boolean landscape;
    String notifyUri;
    private StatusCallback2 gameCallback;
    ChargeProcessor callback;
    /**
     * accountSwitchCallback sets this just before handleLoginResult, which clears it after one
     * use. As a result only the login that follows a switch is flagged as a changed user.
     */
    private boolean changeUser;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * checkAdult runs on that thread. handleLoginResult passes this handler to postOrder.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // message 200 triggers the adult check
            if (msg.what == 200) {
                checkAdult(activity);
            }

        }

    };

    /**
     * Saves the callbacks and config that the other methods read later. It then registers a Matrix
     * callback that passes account events from the SDK to the game.
     */
    @Override
    public void init2(Activity context, SdkInitInfo configInfo,
                      StatusCallback2 callback, ChargeProcessor sdkCallback) {
        this.activity = context;
        landscape = configInfo.isLandScape();
        this.gameCallback = callback;
        this.callback = sdkCallback;
        notifyUri = configInfo.getHost().notifyUrl360;
        metaDataUtil = configInfo.getMetaDataUtil();

        Matrix.setActivity(context, new CPCallBackMgr.MatrixCallBack() {

            @Override
            public void execute(Context context, int code, String message) {

                // 258 is also the function_code that createSwitchAccountIntent sends. Here
                // callback is the StatusCallback2 parameter, which shadows the field, and it
                // receives onFinish with code 0.
                if (code == 258) {
                    callback.onFinish("用户切换账号", 0);
                    DebugLog.log("ReloginOnFinish  用户切换账号 0");
                } else {
                    // 2091 reports onFailure with code 0; any other code is ignored.
                    if (code == 2091) {
                        callback.onFailure("", 0);
                    }
                }

            }
        }, false);

    }

    /**
     * Starts the login flow. The result arrives later in loginCallback, and the SdkLoginInfo
     * argument is not used.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo callback) {
        this.activity = activity;
        Matrix.execute(activity, createLoginIntent(activity), loginCallback);
    }

    /**
     * The Intent context is the activity field, which login2 sets just before this call, not the
     * parameter.
     */
    private Intent createLoginIntent(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation",
                landscape);
        bundle.putBoolean("login_bg_transparent", true);
        bundle.putString("response_type", "code");
        bundle.putInt("function_code",
                257);
        Intent i = new Intent(this.activity, ContainerActivity.class);
        i.putExtras(bundle);

        return i;
    }

    /**
     * Needs tokenInfo from a completed login, plus notifyUri and metaDataUtil from init2. Amount
     * and rate are sent as strings built by concatenation; the same rate also goes in as an int
     * under EXCHANGE_RATE.
     */
    protected Intent createPayIntent(SdkChargeInfo info) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation",
                landscape);
        bundle.putString("access_token",
                tokenInfo.getAccessToken());

        bundle.putString("",
                CommonBackLoginInfo.getInstance().userId);
        bundle.putString("amount", info.getAmount() + "");
        bundle.putString("rate", info.getRate() + "");
        bundle.putString("product_name",
                info.getProductName());
        // When getProductId is empty the CP-side product id is sent instead, so product_id always
        // comes from one of the two.
        if (TextUtils.isEmpty(info.getProductId())) {

            bundle.putString("product_id",
                    info.getProductIdCp());
        } else {
            bundle.putString("product_id",
                    info.getProductId());
        }
        bundle.putString("notify_uri", notifyUri);
        bundle.putString("app_name",
                metaDataUtil.getGameName(activity));
        bundle.putString("app_user_name",
                info.getRoleName());
        bundle.putString("app_user_id", info.getRoleId());
        bundle.putString("",
                info.getCallBackInfo());
        bundle.putString("app_order_id", info.getOrderId());
        bundle.putInt("function_code",
                1025);
        bundle.putInt("PRODUCT_COUNT", 1);
        bundle.putString("SERVER_ID", info.getServerId());
        bundle.putString("SERVER_NAME", info.getServerName());
        bundle.putInt("EXCHANGE_RATE", info.getRate());
        bundle.putString("GAMEMONEY_NAME", info.getProductName());
        bundle.putString("ROLE_ID", info.getRoleId());
        bundle.putString("ROLE_NAME", info.getRoleName());
        // Level text that is null or not numeric falls back to 1. For example, "abc" logs the
        // value and ROLE_GRADE becomes 1.
        int rolelevel = 1;
        try {
            rolelevel = Integer.parseInt(info.getRoleLevel());
        } catch (Exception e) {
            DebugLog.log("rolelevel case to Integer exception, value is "
                    + info.getRoleLevel());
        }
        bundle.putInt("ROLE_GRADE", rolelevel);
        // The balance uses the same fallback: text that cannot be parsed leaves ROLE_BALANCE at 1.
        int lastMoney = 1;
        try {
            lastMoney = Integer.parseInt(info.getLastMoney());
        } catch (Exception e) {
            DebugLog.log("lastMoney case to Integer exception, value is "
                    + info.getLastMoney());
        }
        bundle.putInt("ROLE_BALANCE", lastMoney);
        bundle.putString("ROLE_VIP", info.getVipLevel());
        bundle.putString("ROLE_USERPARTY",
                roleExtendData != null ? roleExtendData.getPartyname() : "");

        Intent i = new Intent(activity, ContainerActivity.class);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Shows a toast and does not pay when the last-money or VIP text is empty. Only when both are
     * present is the pay intent launched, and its result goes to handlePayResult.
     */
    @Override
    public void startPay(Activity context, SdkChargeInfo chargeInfo) {

        this.activity = context;
        if (TextUtils.isEmpty(chargeInfo.getLastMoney())) {
            ToastUtil.showShort(activity, "");
        } else if (TextUtils.isEmpty(chargeInfo.getVipLevel())) {
            ToastUtil.showShort(activity, "");
        } else {
            Intent intent = createPayIntent(chargeInfo);
            Matrix.invokeActivity(context, intent, new IDispatcherCallback() {

                @Override
                public void onFinished(String result) {

                    handlePayResult(result);

                }
            });
        }

    }

    /**
     * Maps the SDK's error_code onto ChargeProcessor.setCode: 0 becomes 0, and -1, -2 and 1 all
     * become -2. Any other code, such as 5, leaves setCode uncalled. Invalid JSON or a missing
     * error_code is only logged, so the charge gets no result in those cases either.
     */
    public void handlePayResult(String result) {

        try {
            JSONObject j = new JSONObject(result);
            int resultCode = j.getInt("error_code");
            switch (resultCode) {
                case 0:
                    callback.setCode(0);
                    break;
                case -1:
                    callback.setCode(-2);
                    break;
                case -2:
                    callback.setCode(-2);
                    break;
                case 1:
                    callback.setCode(-2);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return;

    }

    /**
     * Payment runs through startPay; this synchronous entry point returns null.
     */
    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * Opens the account-center intent (function_code 2050) and sends its result to exitCallback.
     * It returns true at once, whatever the user then does.
     */
    @Override
    public boolean isSupported(Activity context) {

        this.activity = context;
        Matrix.invokeActivity(activity, createAccountCenterIntent(),
                exitCallback);

        return true;
    }

    /**
     * Needs tokenInfo and the user id from CommonBackLoginInfo. A non-empty reply is parsed when
     * error_code is 0, and the game then gets onCancel with the raw data and code 0 even if
     * parsing failed. An empty reply gets code -1.
     */
    public boolean checkAdult(Activity activity) {

        this.activity = activity;
        Matrix.execute(
                activity,
                createAdultCheckIntent(
                        CommonBackLoginInfo.getInstance().userId,
                        tokenInfo.getAccessToken()), new IDispatcherCallback() {

                    @Override
                    public void onFinished(String data) {

                        DebugLog.log("getAdult" + data);
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject j = new JSONObject(data);
                                int errorcode = j
                                        .getInt("error_code");
                                if (errorcode == 0) {
                                    JSONObject j1 = j
                                            .getJSONObject("content");
                                    JSONArray j2 = j1.getJSONArray("");
                                    JSONObject j3 = j2.getJSONObject(0);
                                    int status = j3.getInt("status");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            gameCallback.onCancel(data, 0);
                        } else {
                            gameCallback.onCancel(data, -1);
                        }
                    }
                });
        return true;
    }

    /**
     * Launches the switch-account intent. The result lands in accountSwitchCallback, which marks
     * the next login as a changed user.
     */
    @Override
    public void switchAccount2(Activity context, SdkLoginInfo callback) {

        this.activity = context;
        Matrix.invokeActivity(activity, createSwitchAccountIntent(),
                accountSwitchCallback);
    }

    /**
     * Always returns false; its only effect is remembering the activity.
     */
    @Override
    public boolean isExitEnabled(Activity context) {

        this.activity = context;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {
        this.activity = activity;

    }

    /**
     * This method and the lifecycle methods after it only forward the activity event to the
     * matching Matrix call. Each host lifecycle callback therefore has to be routed here to reach
     * Matrix.
     */
    @Override
    public void onStart2(Activity activity) {
        Matrix.onStart(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        Matrix.onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        Matrix.onResume(activity);
        Log.d("commonsdk", "360 onResume");
    }

    @Override
    public void onPause2(Activity activity) {
        Matrix.onPause(activity);
        Log.d("commonsdk", "360 onPause");
    }

    @Override
    public void onExit2(Activity activity) {
        Matrix.destroy(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        Matrix.onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode,
                                  int resultCode, Intent data) {
        Matrix.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        Matrix.onNewIntent(activity, intent);
    }

    /**
     * Forwards application creation to Matrix. attachApplication below does nothing.
     */
    @Override
    public void initApplication(Application paramApplicationContext) {
        Matrix.initInApplication(paramApplicationContext);
    }

    @Override
    public void attachApplication(Application base, Context paramContext) {
    }

    /**
     * Used by login2. An empty reply is reported as status 2 through notifyResult; anything else
     * goes to handleLoginResult.
     */
    private IDispatcherCallback loginCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                handleLoginResult(data);
            } else {
                notifyResult(2);
            }
        }
    };

    /**
     * Works like loginCallback, except that a non-empty reply first sets changeUser so
     * handleLoginResult treats the login as a switch.
     */
    private IDispatcherCallback accountSwitchCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            DebugLog.log("mAccountSwitchCallback, data is "
                    + (TextUtils.isEmpty(data) ? "empty" : "present"));
            if (!TextUtils.isEmpty(data)) {
                changeUser = true;
                handleLoginResult(data);
            } else {
                notifyResult(2);
            }
        }

    };

    /**
     * Static so the static reportGameData can record the last role it reported, and exitCallback
     * can send it again as an exitServer event. It is shared by all instances.
     */
    static SdkExtendData extendData;

    /**
     * Handles the account-center result from isSupported. Only which == 2 does anything: it
     * reports exitServer for the last reported role, if there is one, then calls onSuspend with
     * the exit info and code 0. Other values and an empty reply do nothing.
     */
    private IDispatcherCallback exitCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {

            if (!TextUtils.isEmpty(data)) {
                CommonBackExitInfo info = CommonBackExitInfo.parseJson(data);
                switch (info.which) {

                    case 2:
                        if (extendData != null) {
                            reportServerExit(activity, extendData);
                        }

                        gameCallback.onSuspend(info.toString(), 0);

                }
            }

        }
    };

    private Intent createSwitchAccountIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation",
                landscape);
        bundle.putBoolean("login_bg_transparent", true);
        bundle.putString("response_type", "code");
        bundle.putInt("function_code",
                258);
        Intent i = new Intent(this.activity, ContainerActivity.class);
        i.putExtras(bundle);

        return i;
    }

    private Intent createAdultCheckIntent(String userId, String accessToken) {

        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("", userId);

        bundle.putInt("function_code", 2052);
        Intent i = new Intent(activity, ContainerActivity.class);
        i.putExtras(bundle);

        return i;
    }

    private Intent createAccountCenterIntent() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation",
                landscape);
        bundle.putInt("function_code",
                2050);
        Intent i = new Intent(activity, ContainerActivity.class);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Passes a login outcome on as a status: 2 for an empty reply and -1 for a non-zero errno.
     */
    protected void notifyResult(int flag) {
        callback.setStatus(flag);
    }

    /**
     * A non-zero errno reports -1. errno 0 parses the token from the "data" member and posts a
     * JSON holding only access_token, together with the handler, so a later message with what 200
     * can start checkAdult. After a switch the fourth argument is "1" and the shared login info is
     * flagged as a changed user; a normal login passes null. A reply that is not valid JSON or has
     * no errno is logged and nothing is reported.
     */
    protected void handleLoginResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int errno = json.getInt("errno");
            if (errno != 0) {
                notifyResult(-1);
            } else {
                tokenInfo = TokenInfo.pareJson(json
                        .optString("data"));

                JSONObject j = new JSONObject();
                try {
                    j.put("access_token", tokenInfo.getAccessToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (changeUser) {
                    CommonBackLoginInfo.getInstance().isChangeUser = true;
                    changeUser = false;
                    callback.postOrder("", "", j, "1", handler);
                } else {
                    callback.postOrder("", "", j, null, handler);
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns early until a user id is known, so role data sent before login is dropped. Otherwise
     * the record is kept for the pay intent and reported as enterServer on a new thread.
     */
    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData extendData) {

        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }

        roleExtendData = extendData;
        new Thread(new Runnable() {

            @Override
            public void run() {

                // prepare gives the worker thread a Looper. quitSafely is requested before loop,
                // so loop only dispatches messages that are already due, including any the report
                // queued, and then returns, letting the thread end.
                Looper.prepare();
                reportGameData(activity, "enterServer", extendData);
                Looper.myLooper().quitSafely();
                Looper.loop();

            }
        }).start();

    }

    /**
     * Normalizes the role record and sends it to Matrix.statEventInfo with the given event type.
     * Text fields that are empty or the literal "none" become "". The VIP level becomes 0 in that
     * case and also stays 0 when it is not numeric. professionroleid is always 0, and
     * professionrolename, balance and ranking are always "".
     */
    public static void reportGameData(Activity activity, String type,
                                      SdkExtendData data) {

        // Set before any checks so exitCallback can send this role again later.
        Sdk360Adapter.extendData = data;

        String profession = "";
        if (TextUtils.isEmpty(data.getProfession())
                || data.getProfession().equals("none")) {

            profession = "";
        } else {
            profession = data.getProfession();
        }

        String gender = "";
        if (TextUtils.isEmpty(data.getGender())
                || data.getGender().equals("none")) {

            gender = "";
        } else {
            gender = data.getGender();
        }

        int viplevel = 0;
        if (TextUtils.isEmpty(data.getVipLevel())
                || data.getVipLevel().equals("none")) {

            viplevel = 0;
        } else {
            try {
                viplevel = Integer.parseInt(data.getVipLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String partyname = "";
        if (TextUtils.isEmpty(data.getPartyname())
                || data.getPartyname().equals("none")) {

            partyname = "";
        } else {
            partyname = data.getPartyname();
        }

        String partyrolename = "";
        if (TextUtils.isEmpty(data.getPartyrolename())
                || data.getPartyrolename().equals("none")) {
            partyrolename = "";
        } else {
            partyrolename = data.getPartyrolename();
        }

        String friendlist = "";
        // Each friend becomes an object with roleid, intimacy, nexusid and nexusname, so two
        // friends give a two-element JSON array string. A null or empty list, or a JSONException,
        // sends "".
        if (data.getFriendlist() != null && data.getFriendlist().size() > 0) {
            try {
                JSONArray j = new JSONArray();
                for (int i = 0; i < data.getFriendlist().size(); i++) {
                    RoleFriend friend = (RoleFriend) data.getFriendlist().get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roleid", friend.roleid);
                    jsonObject.put("intimacy", friend.intimacy);
                    jsonObject.put("nexusid", friend.nexusid);
                    jsonObject.put("nexusname", friend.nexusName);
                    j.put(jsonObject);
                }
                friendlist = j.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            friendlist = "";
        }

        HashMap map = new HashMap();
        map.put("zoneid", data.getServceId());
        map.put("zonename", data.getServceName());
        map.put("roleid", data.getRoleId());
        map.put("rolename", data.getRoleName());
        map.put("type", type);
        map.put("professionid", data.getProfessionid());
        map.put("profession", profession);
        map.put("gender", gender);
        map.put("professionroleid", 0);
        map.put("professionrolename", "");
        map.put("rolelevel", data.getRoleLevel());
        map.put("power", data.getPower());
        map.put("vip", viplevel);
        map.put("balance", "");
        map.put("partyid", data.getPartyid());
        map.put("partyname", partyname);
        map.put("partyroleid", data.getPartyroleid());
        map.put("partyrolename", partyrolename);
        map.put("friendlist", friendlist);
        map.put("ranking", "");

        Matrix.statEventInfo(activity, map);
        DebugLog.log("send 360 data new map type=" + type);
    }

    /**
     * Reports role creation on the calling thread, unlike submitExtendData2, and does not check
     * for a logged-in user.
     */
    @Override
    public void submitRoleData(Activity activity,
                               final SdkExtendData extendData) {

        reportGameData(activity, "createRole", extendData);

    }

    /**
     * Static so the exit callback can call it; reports the given record as exitServer.
     */
    public static void reportServerExit(Activity activity,
                                        final SdkExtendData extendData) {
        reportGameData(activity, "exitServer", extendData);
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData extendData) {
        reportGameData(activity, "levelUp", extendData);
    }

    /**
     * Returns the user id held by the shared CommonBackLoginInfo singleton.
     */
    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return "360";
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isOnline() {
        return true;
    }

}
