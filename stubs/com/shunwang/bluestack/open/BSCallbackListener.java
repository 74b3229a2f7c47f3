/* Stand-in for the BlueStacks SDK's BSCallbackListener (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

/** The adapters override callback(int, Object), so the result comes as Object, not T. */
public interface BSCallbackListener<T> {
    void callback(int responseCode, Object result);
}
