/* Stand-in for the Samsung game SDK's SamsungNoticeSignUtils (outside code): members this project calls only. */
package com.samsung.sdk.notice.main;

public class SamsungNoticeSignUtils {
    private SamsungNoticeSignUtils() {
    }

    /** The notice request for the app, signed with the key. */
    public static String getNoticeParams(String appId, String packageName, String key) {
        String params = "appid=" + appId + "&packagename=" + packageName;
        return params + "&sign=" + Integer.toHexString((params + key).hashCode());
    }
}
