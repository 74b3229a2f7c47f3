/* Stand-in for the JCPlay fusion SDK's JCPlaySdkManger (outside code, a sister SDK used as a channel): members this project calls only. */
package cn.jcplay.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jcplay.common.api.SdkCallBack;
import cn.jcplay.common.entry.ChargeInfo;
import cn.jcplay.common.entry.ExtendData;
import cn.jcplay.common.entry.InitInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class JCPlaySdkManger {
    private static final JCPlaySdkManger INSTANCE = new JCPlaySdkManger();

    private SdkCallBack callBack;

    public static JCPlaySdkManger getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void initCommonSdk(Activity activity, InitInfo info, SdkCallBack sdkCallBack) {
        this.callBack = sdkCallBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitFinish("init success", 0);
            }
        });
    }

    /** Answers with the handed account as {userId, timestamp, guid, sign, cp_ext}, code 0; fails without one. */
    public void login(Activity activity) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.onLoginFinish("login failed", -1);
                    return;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("userId", account);
                    data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    data.put("guid", UUID.nameUUIDFromBytes(account.getBytes()).toString());
                    data.put("sign", token);
                    data.put("cp_ext", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callBack.onLoginFinish(data.toString(), 0);
            }
        });
    }

    /** Logs the account out; the game hears it through onReloginFinish and signs in again. */
    public void reLogin(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReloginFinish("logout", 0);
            }
        });
    }

    public void charge(Activity activity, ChargeInfo info) {
        StandIn.charged(info.getCallBackInfo(), info.getAmount());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onChargeFinish("paid", 0);
                } else {
                    callBack.onChargeFinish("not paid", -2);
                }
            }
        });
    }

    /** Shows the exit view: always there, it answers the handed choice. */
    public boolean exitView(Activity activity) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callBack.onExitFinish("exit", 0);
                } else {
                    callBack.onExitFinish("stay", -1);
                }
            }
        });
        return true;
    }

    public boolean hasExitView(Activity activity) {
        return true;
    }

    public void showPersonView(Activity activity) {
    }

    public void controlFlowButton(Activity activity, boolean show) {
    }

    public void roleEnter(Activity activity, ExtendData data) {
    }

    public void roleCreate(Activity activity, ExtendData data) {
    }

    public void roleLevelUpdate(Activity activity, ExtendData data) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
