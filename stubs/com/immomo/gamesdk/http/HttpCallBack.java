/* Stand-in for the Momo game SDK's HttpCallBack (outside code): members this project calls only. */
package com.immomo.gamesdk.http;

public interface HttpCallBack<T> {
    void doCancel();

    void doFailure(Exception e, int code);

    void doSucess(T result, String... args);
}
