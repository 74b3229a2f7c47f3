/* Stand-in for the Fish account SDK's InitCallBack (outside code): members this project calls only. */
package com.fishyoo.sdk.api;

public interface InitCallBack {
    void callback(int code, String desc);
}
