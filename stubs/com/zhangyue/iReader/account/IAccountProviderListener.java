/* Stand-in for the Zhangyue account SDK's IAccountProviderListener (outside code): members this project calls only. */
package com.zhangyue.iReader.account;

public interface IAccountProviderListener {
    void onResult(boolean result, String uid, String sign);

    void onError(int errorCode);
}
