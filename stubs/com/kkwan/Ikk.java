/* Stand-in for the Kuyou (kkwan) SDK's Ikk (outside code): members this project calls only. */
package com.kkwan;

import android.app.Activity;
import android.content.Intent;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.util.HashMap;

import standin.StandIn;

/** Every result goes to the one callback handed to init, posted to the main Looper. */
public class Ikk {
    private static final Ikk INSTANCE = new Ikk();

    private IAPICallback callback;
    private boolean toolBarShown;

    public static Ikk getInstance() {
        return INSTANCE;
    }

    private void answer(final RetCode code, final HashMap<ParamKeys, String> data) {
        final IAPICallback target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.OnComplete(code, data);
            }
        });
    }

    public void init(Activity activity, IAPICallback callback) {
        this.callback = callback;
        answer(RetCode.INIT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    /** Signs in with the account handed to StandIn; fails when none was handed. */
    public void showLogin(Activity activity) {
        String account = StandIn.account();
        HashMap<ParamKeys, String> data = new HashMap<ParamKeys, String>();
        if (account == null) {
            answer(RetCode.LOGIN_FAIL, data);
            return;
        }
        data.put(ParamKeys.UID, account);
        data.put(ParamKeys.TOKEN, StandIn.token());
        answer(RetCode.LOGIN_SUCCESS, data);
    }

    public void logout() {
        answer(RetCode.LOGOUT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    /** Paid only when StandIn says so; otherwise the pay is cancelled. */
    public void pay(HashMap<ParamKeys, String> params) {
        StandIn.charged(params.get(ParamKeys.ORDER_ID), params.get(ParamKeys.PAY_MONEY));
        HashMap<ParamKeys, String> data = new HashMap<ParamKeys, String>();
        data.put(ParamKeys.ORDER_ID, params.get(ParamKeys.ORDER_ID));
        answer(StandIn.paid() ? RetCode.PAY_SUCCESS : RetCode.PAY_CANCEL, data);
    }

    public void sendGameData(ParamKeys stat, HashMap<ParamKeys, String> data) {
    }

    public boolean isSupportToolBar() {
        return true;
    }

    public void showToolBar(ToolBarPos pos) {
        toolBarShown = true;
    }

    public void hideToolBar() {
        toolBarShown = false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
