/* Stand-in for the Baidu game SDK's ActivityAdPage (outside code): members this project calls only. */
package com.baidu.gamesdk;

import android.content.Context;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    public ActivityAdPage(Context context, Listener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
