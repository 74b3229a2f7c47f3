/* Stand-in for the Jdkj (asyx) SDK's ExitGameListener (outside code): members this project calls only. */
package com.asyx.jdsdk;

public interface ExitGameListener {
    void exitGameSuccess();

    void exitGameFail();
}
