/* Stand-in for the Shiyue SDK's UserApiListenerInfo (outside code): members this project calls only. */
package com.shiyue.game.common;

/** A class, not an interface: the caller overrides onLogout and calls super. */
public class UserApiListenerInfo {
    public void onLogout(Object result) {
    }
}
