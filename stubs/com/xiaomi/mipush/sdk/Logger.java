/* Stand-in for the Xiaomi push SDK's Logger (outside code): members this project calls only; no-op. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    /**
     * The stub drops the logger, so its methods are never called, unlike the Xiaomi push SDK,
     * which sends its log lines to it.
     */
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
