/* Stand-in for the Jdkj (asyx) SDK's LoginResultListener (outside code): members this project calls only. */
package com.asyx.jdsdk;

public interface LoginResultListener {
    void loginSuccess(String playerId, String token);

    void loginFail();
}
