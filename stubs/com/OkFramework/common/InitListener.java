/* Stand-in for the OkFramework SDK's InitListener (outside code): members this project calls only. */
package com.OkFramework.common;

public interface InitListener {
    void initSuccess(String msg);

    void fail(String msg);
}
