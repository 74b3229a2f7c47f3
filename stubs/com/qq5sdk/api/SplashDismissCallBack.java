/* Stand-in for the QQ5 game SDK's SplashDismissCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface SplashDismissCallBack {
    void onDismiss();
}
