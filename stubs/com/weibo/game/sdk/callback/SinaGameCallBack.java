/* Stand-in for the Weibo game SDK's SinaGameCallBack (outside code): members this project calls only. */
package com.weibo.game.sdk.callback;

public interface SinaGameCallBack {
    void onResult(int code, Object data);
}
