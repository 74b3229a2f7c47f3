/* Stand-in for the YL super SDK's YLAuthCallBack (outside code): members this project calls only. */
package com.ylwl.supersdk.callback;

public interface YLAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
