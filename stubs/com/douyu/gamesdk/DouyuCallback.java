/* Stand-in for the Douyu game SDK's DouyuCallback (outside code): members this project calls only. */
package com.douyu.gamesdk;

public interface DouyuCallback {
    void onSuccess(DouyuSdkParams params);

    void onError(String code, String msg);
}
