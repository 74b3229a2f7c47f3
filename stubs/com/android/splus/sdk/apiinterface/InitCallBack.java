/* Stand-in for the 11wan (splus) SDK's InitCallBack (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

import org.json.JSONObject;

public interface InitCallBack {
    void initSuccess(int resultCode, JSONObject result);

    void initFaile(int resultCode, String msg);
}
