/* Stand-in for the Lewan SDK's PromptManager (outside code): members this project calls only. */
package com.lewanduo.sdk.util;

import android.app.Activity;

import standin.StandIn;

public class PromptManager {

    public interface ExitClickListener {
        void onmore();

        void onExit();

        void onCancer();
    }

    /** The exit dialog: onExit when StandIn chooses exit, onCancer when the player stays (posted). */
    public static void showExitSystem(Activity activity, final ExitClickListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    listener.onExit();
                } else {
                    listener.onCancer();
                }
            }
        });
    }
}
