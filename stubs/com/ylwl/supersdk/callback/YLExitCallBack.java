/* Stand-in for the YL super SDK's YLExitCallBack (outside code): members this project calls only. */
package com.ylwl.supersdk.callback;

public interface YLExitCallBack {
    void onExit();
}
