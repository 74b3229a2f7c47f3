/* Stand-in for the YinHu (songshu) SDK's YHLogger (outside code): members this project calls only. */
package com.songshu.sdk;

import android.util.Log;

public class YHLogger {
    private static final YHLogger INSTANCE = new YHLogger();

    public static boolean DEBUG_MODES = true;

    public static YHLogger getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i("YHSDK", msg);
        }
    }
}
