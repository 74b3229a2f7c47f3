/* Stand-in for the ShouMeng SDK's OnSDKListener (outside code): members this project calls only. */
package com.sdklm.listener;

import com.sdklm.entity.CallbackInfo;

public interface OnSDKListener {
    void onInit(int code);

    void onLogin(CallbackInfo info, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);
}
