/* Stand-in for the Douyin/Toutiao union SDK's SSPayCallback (outside code): members this project calls only. */
package com.ss.union.sdk.pay;

public interface SSPayCallback {
    void onPayResult(int resultCode, String result);
}
