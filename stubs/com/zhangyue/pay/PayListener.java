/* Stand-in for the Zhangyue pay SDK's PayListener (outside code): members this project calls only. */
package com.zhangyue.pay;

public interface PayListener {
    void onPayError(int code, String msg);
}
