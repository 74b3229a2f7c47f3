/* Stand-in for the Le game SDK's LeGameSDK and its callback types (outside code): members this project calls only. */
package com.le.legamesdk;

import android.app.Activity;
import android.app.Application;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.StandIn;

/** Callbacks are posted to the main Looper. */
public class LeGameSDK {
    private static final LeGameSDK INSTANCE = new LeGameSDK();

    public interface ActionCallBack {
        void onExitApplication();
    }

    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo userInfo);

        void onLoginFailure(int errCode, String errMsg);

        void onLoginCancel();
    }

    public interface PayCallback {
        void onPayResult(String message, String result);
    }

    public interface ExitCallback {
        void onSdkExitConfirmed();

        void onSdkExitCanceled();
    }

    public interface CertificationStatusCallback {
        void onCertificationStatusSuccess(boolean isCertification, boolean isAdult);

        void onCertificationStatusFailure(int errCode, String errMsg);
    }

    public interface CertificationCallback {
        void onCertificationSuccess();

        void onCertificationFailure(int errCode, String errMsg);
    }

    public static void init(Application application) {
    }

    public static LeGameSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, ActionCallBack callBack) {
    }

    /** Signs in with the account handed to StandIn; fails when none was handed. */
    public void doLogin(Activity activity, final LoginCallback callback, boolean reLogin) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onLoginFailure(-1, "no account");
                } else {
                    callback.onLoginSuccess(new LeUserInfo(account, token));
                }
            }
        });
    }

    /** A signed-in account counts as certified and adult. */
    public void getUserCertificationStatus(final CertificationStatusCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationStatusSuccess(true, true);
            }
        });
    }

    public void startUserCertification(final CertificationCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationSuccess();
            }
        });
    }

    /** Paid ("SUCCESS") only when StandIn says so; otherwise cancelled ("CANCEL"). */
    public void doPay(Activity activity, LePayInfo payInfo, final PayCallback callback) {
        StandIn.charged(payInfo.getCooperator_order_no(), payInfo.getPrice());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paid ? "SUCCESS" : "CANCEL", paid ? "paid" : "cancelled");
            }
        });
    }

    /** The exit dialog: confirmed when StandIn chooses exit, cancelled when the player stays. */
    public void onExit(Activity activity, final ExitCallback callback) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callback.onSdkExitConfirmed();
                } else {
                    callback.onSdkExitCanceled();
                }
            }
        });
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }
}
