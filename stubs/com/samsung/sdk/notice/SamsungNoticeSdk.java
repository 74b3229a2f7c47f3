/* Stand-in for the Samsung game SDK's SamsungNoticeSdk (outside code): members this project calls only. */
package com.samsung.sdk.notice;

import android.app.Activity;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

import standin.StandIn;

public class SamsungNoticeSdk {
    private SamsungNoticeSdk() {
    }

    /** No notice is published here: the callback hears so. */
    public static void showLoginNotice(Activity activity, String appId, String signData,
            final SamsungNoticeLoginCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.noticeLoginCallBack(0, "no notice");
            }
        });
    }

    /** The quit dialog answers the handed choice: 2 quits the game, 1 goes on playing. */
    public static void showQuitNotice(Activity activity, final SamsungNoticeQuitCallback callback) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callback.noticeQuitCallBack(2, "quit");
                } else {
                    callback.noticeQuitCallBack(1, "continue");
                }
            }
        });
    }
}
