/* Stand-in for the Maya mobile SDK's MayaMsdkCallback (outside code): members this project calls only. */
package com.mayauc.sdk.m;

import android.os.Bundle;

public interface MayaMsdkCallback {
    void onInitSuccess();

    void onInitFail(String errormsg);

    void onLoginSuccess(Bundle mapdata);

    void onLoginFail(String errormsg);

    void onUserSwitchSuccess(Bundle mapdata);

    void onUserSwitchFail(String errormsg);

    void onPaySuccess(Bundle mapdata);

    void onPayFail(String errormsg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onLogoutSuccess();

    void onLogoutFail(String errormsg);
}
