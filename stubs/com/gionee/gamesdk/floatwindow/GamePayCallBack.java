/* Stand-in for the Gionee game SDK's GamePayCallBack (outside code): members this project calls only. */
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onCreateOrderSuccess(String data);

    void onPaySuccess();

    void onPayFail(Exception error);
}
