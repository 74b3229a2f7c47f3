/* Stand-in for the Ld SDK's InitCallBack (outside code): members this project calls only. */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void callback(int code, String message);
}
