/* Stand-in for the Lewan SDK's LoginView (outside code): only its nested LoginStateInfo is used here. */
package com.lewanduo.sdk.view;

public class LoginView {

    public interface LoginStateInfo {
        void onLoginSuccess(String jsonSdkInfo);

        void onLoginFailed(String errorInfo);

        void onLoginCancel();
    }
}
