/* Stand-in for the Baidu game SDK's ActivityAnalytics (outside code): members this project calls only. */
package com.baidu.gamesdk;

import android.content.Context;

public class ActivityAnalytics {
    public ActivityAnalytics(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
