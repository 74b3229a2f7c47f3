/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (outside code): the game's Activity. There is
 * no GL thread here: what the engine would queue on it runs on the main Looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
