/* Stand-in for the Samsung game SDK's SamsungNoticeQuitCallback (outside code): members this project implements only. */
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeQuitCallback {
    void noticeQuitCallBack(int code, String msg);
}
