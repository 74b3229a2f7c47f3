/* Stand-in for the Douyin/Toutiao union SDK's LogoutCallback (outside code): members this project calls only. */
package com.ss.union.login.sdk;

public interface LogoutCallback {
    void onSuccess(boolean isVisitor);
}
