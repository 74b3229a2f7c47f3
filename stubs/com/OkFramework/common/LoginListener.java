/* Stand-in for the OkFramework SDK's LoginListener (outside code): members this project calls only. */
package com.OkFramework.common;

public interface LoginListener {
    void loginSuccess(Object msgInfo);

    void fail(String msg);
}
