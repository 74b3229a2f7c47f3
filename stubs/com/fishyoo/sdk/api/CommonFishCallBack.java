/* Stand-in for the Fish account SDK's CommonFishCallBack (outside code): members this project calls only. */
package com.fishyoo.sdk.api;

public interface CommonFishCallBack {
    void webPayPageClosed();

    void realNameOnFinish(int code);
}
