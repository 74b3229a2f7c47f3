/* Stand-in for the LB SDK's LBSDK (outside code): members this project calls only. */
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lb.sdk.bean.Response;
import com.lb.sdk.listener.ILBSDKListener;

import standin.StandIn;

/** Holds the one listener every LB result goes to; results are posted to the main Looper. */
public class LBSDK {
    private static final LBSDK INSTANCE = new LBSDK();

    private volatile ILBSDKListener listener;

    public static LBSDK getInstance() {
        return INSTANCE;
    }

    /** Stand-in plumbing, not an SDK member: the LB plugin stand-ins call back through it. */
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
        void to(ILBSDKListener listener);
    }

    /** Answers success (posted) to whichever listener is set by then. */
    public void init(Activity activity) {
        answer(new Callback() {
            @Override
            public void to(ILBSDKListener listener) {
                listener.onResult(new Response(1, "init success"));
            }
        });
    }

    public void setSDKListener(ILBSDKListener listener) {
        this.listener = listener;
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
