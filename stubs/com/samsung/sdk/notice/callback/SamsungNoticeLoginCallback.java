/* Stand-in for the Samsung game SDK's SamsungNoticeLoginCallback (outside code): members this project implements only. */
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeLoginCallback {
    void noticeLoginCallBack(int code, String msg);
}
