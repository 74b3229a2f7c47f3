/* Stand-in for the YSDK (Tencent app-store SDK) ShareApi (outside code; nothing is shared here, no-op): members this project calls only. */
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
    }
}
