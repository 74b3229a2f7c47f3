/* Stand-in for the X5 web kit's TbsListener (outside code): members this project calls only. */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onDownloadProgress(int progress);

    void onInstallFinish(int code);
}
