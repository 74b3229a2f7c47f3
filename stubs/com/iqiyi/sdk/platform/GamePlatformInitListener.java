/* Stand-in for the iQiyi (PPS) game SDK's GamePlatformInitListener (outside code): members this project calls only. */
package com.iqiyi.sdk.platform;

public interface GamePlatformInitListener {
    void onSuccess();

    void onFail(String error);
}
