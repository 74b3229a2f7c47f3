/*
 * Extends SdkPlugin with hooks, each given the activity, for start, restart, resume, pause, stop,
 * new intents and activity results.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;
import android.content.Intent;

public interface ActivityPlugin extends SdkPlugin {
    void onStart2(Activity act);

    void onRestart2(Activity act);

    void onResume2(Activity act);

    void onPause2(Activity act);

    void onStop2(Activity act);

    void onNewIntent2(Activity act, Intent intent);

    void onActivityResult2(Activity act, int arg0, int arg1, Intent arg2);
}
