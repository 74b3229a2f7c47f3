/* Stand-in for the YSDK (Tencent app-store SDK) PayListener (outside code): members this project implements only. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
