/* Stand-in for the PPTV game SDK's LoginListener (outside code): members this project calls only. */
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.LoginResult;

public interface LoginListener {
    void onLoginCancel();

    void onLoginSuccess(LoginResult result);
}
