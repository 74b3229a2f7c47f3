/* Stand-in for the Lewan SDK's RoundView (outside code): members this project calls only. */
package com.lewanduo.sdk.util;

import android.content.Context;

public class RoundView {
    private static RoundView instance;

    private boolean shown;

    public static synchronized RoundView getInstance(Context context) {
        if (instance == null) {
            instance = new RoundView();
        }
        return instance;
    }

    public void showRoundView() {
        shown = true;
    }

    public void dismissRoundView() {
        shown = false;
    }

    public void removeView() {
        shown = false;
    }
}
