/* Stand-in for the Jdkj (asyx) SDK's PayResultListener (outside code): members this project calls only. */
package com.asyx.jdsdk;

public interface PayResultListener {
    void paySuccess();

    void payFail();
}
