/* Stand-in for the TT game SDK's SdkCallback (outside code): members this project calls only. */
package com.wett.cooperation.container;

public abstract class SdkCallback<T> {
    protected abstract boolean onResult(int code, T data);
}
