/* Stand-in for the Xiaomi push SDK's MiPushClient (outside code): members this project calls only; no-op. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /**
     * The stub registers nothing, so no push registration result ever arrives, unlike the Xiaomi
     * push SDK, which registers the device.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
