/* Stand-in for the Shiyue SDK's ApiListenerInfo (outside code): members this project calls only. */
package com.shiyue.game.common;

/** A class, not an interface: the callers override these and call super. */
public class ApiListenerInfo {
    public void onSuccess(Object result) {
    }

    public void onRegistSucces(Object result) {
    }

    public void onRegistFail(String msg) {
    }
}
