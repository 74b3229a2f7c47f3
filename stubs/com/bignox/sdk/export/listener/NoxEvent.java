/* Stand-in for the Nox (bignox) SDK's NoxEvent (outside code): members this project calls only. */
package com.bignox.sdk.export.listener;

public class NoxEvent<T> {
    private final int status;
    private final String message;
    private final T object;

    /** Built by the NoxSDKPlatform stand-in for each answer. */
    public NoxEvent(int status, String message, T object) {
        this.status = status;
        this.message = message;
        this.object = object;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
