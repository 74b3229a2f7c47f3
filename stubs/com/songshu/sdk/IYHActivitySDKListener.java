/* Stand-in for the YinHu (songshu) SDK's IYHActivitySDKListener (outside code): members this project calls only. */
package com.songshu.sdk;

import android.view.KeyEvent;

import com.songshu.sdk.verify.UToken;

public interface IYHActivitySDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onAuthResult(UToken token);

    void onPayResult(YHPayResult result);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();
}
