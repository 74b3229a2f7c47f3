/* Stand-in for the ShouMeng SDK's SDKInitInfo (outside code): members this project calls only. */
package com.sdklm.entity;

import android.content.Context;

import com.sdklm.listener.OnSDKListener;

public class SDKInitInfo {
    private OnSDKListener sdkListener;

    public void setContext(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public void setSdkListener(OnSDKListener listener) {
        this.sdkListener = listener;
    }

    /** Read by the stand-in manager, which calls the listener back. */
    public OnSDKListener getSdkListener() {
        return sdkListener;
    }

    public void setExtStr(String extStr) {
    }
}
