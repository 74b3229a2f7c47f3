/* Stand-in for the iQiyi (PPS) game SDK's PayListener (outside code): members this project calls only. */
package com.iqiyi.sdk.listener;

public interface PayListener {
    void paymentResult(int status);

    void leavePlatform();
}
