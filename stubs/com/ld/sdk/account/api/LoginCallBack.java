/* Stand-in for the Ld SDK's LoginCallBack (outside code): members this project calls only. */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
