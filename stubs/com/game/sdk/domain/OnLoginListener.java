/* Stand-in for the YXF SDK's OnLoginListener (outside code): members this project calls only. */
package com.game.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack back);

    void loginError(LoginErrorMsg errorMsg);
}
