/* Stand-in for the Douyin/Toutiao union SDK's StatusCallback (outside code): members this project calls only. */
package com.ss.union.login.sdk;

public interface StatusCallback {
    void onSuccess(String accessToken, long uid, String openId, int userType);

    void onException(Exception e);
}
