/* Stand-in for the AnGuo SDK's AnGuoManager (outside code): members this project calls only. */
package com.anguotech.sdk.manager;

import android.app.Activity;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;

import standin.StandIn;

public class AnGuoManager {
    private static final AnGuoManager INSTANCE = new AnGuoManager();

    public static AnGuoManager Instance() {
        return INSTANCE;
    }

    public void Init(Activity activity, String appKey, final InitCallBack callBack) {
        StandIn.post(() -> callBack.onSuccess("init " + appKey));
    }

    public void Login(final LoginCallBack callBack) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                callBack.onLoginFailed("no account");
            } else {
                callBack.onLoginSuccess(new UserInfoLogin(account, "user_" + account, token));
            }
        });
    }

    public void Pay(final PayInfo info, final PayCallBack callBack) {
        StandIn.charged(info.getDealSeq(), info.getFee());
        if (StandIn.paid()) {
            StandIn.post(() -> callBack.onSuccess(info.toString()));
        } else {
            StandIn.post(() -> callBack.onCancel());
        }
    }

    public void isShowBobble(Activity activity, boolean show) {
    }
}
