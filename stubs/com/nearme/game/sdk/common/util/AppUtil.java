/* Stand-in for the Oppo (nearme) game SDK's AppUtil (outside code): members this project calls only. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    /** Ends the game: finishes the Activity (the process is the host's, left running). */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
