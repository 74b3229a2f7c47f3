/* Stand-in for the Downjoy SDK's CallbackListener (outside code): members this project calls only. */
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int resultCode, Object data);
}
