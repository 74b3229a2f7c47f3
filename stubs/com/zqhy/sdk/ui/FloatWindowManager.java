/* Stand-in for the Lehihi (zqhy) SDK's FloatWindowManager (outside code): members this project calls only. */
package com.zqhy.sdk.ui;

import android.app.Activity;

public class FloatWindowManager {
    private static FloatWindowManager instance;

    private boolean shown;

    public static synchronized FloatWindowManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        shown = true;
    }

    public void hideFloat() {
        shown = false;
    }

    public void destroyFloat() {
        shown = false;
    }
}
