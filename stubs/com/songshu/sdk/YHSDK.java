/* Stand-in for the YinHu (songshu) SDK's YHSDK (outside code): members this project calls only. */
package com.songshu.sdk;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

/** Holds the one listener every YinHu result goes to; results are posted to the main Looper. */
public class YHSDK {
    private static final YHSDK INSTANCE = new YHSDK();

    private volatile IYHActivitySDKListener listener;

    public static YHSDK getInstance() {
        return INSTANCE;
    }

    /** Stand-in plumbing, not an SDK member: the plugin stand-ins answer through it (posted). */
    public void answer(final Callback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.to(listener);
                }
            }
        });
    }

    /** Stand-in plumbing, not an SDK member: one result for the listener. */
    public interface Callback {
        void to(IYHActivitySDKListener listener);
    }

    public void setSDKListener(IYHActivitySDKListener listener) {
        this.listener = listener;
    }

    /** Answers init success, onResult(1), posted. */
    public void init(Activity activity) {
        answer(new Callback() {
            @Override
            public void to(IYHActivitySDKListener listener) {
                listener.onResult(1, "init success");
            }
        });
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
