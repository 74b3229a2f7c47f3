/* Stand-in for the Gfan SDK's LoginControl (outside code): members this project calls only. */
package com.mappn.sdk.uc;

public class LoginControl {
    public interface Listener {
        void onComplete(LoginResult result);
    }
}
