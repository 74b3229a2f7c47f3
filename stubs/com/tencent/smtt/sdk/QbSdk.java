/* Stand-in for the X5 web kit's QbSdk (outside code): members this project calls only. */
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.TbsLogClient;

import standin.StandIn;

public class QbSdk {
    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static void setTbsLogClient(TbsLogClient client) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    /** Answers success, posted: the core, then the web view, are ready. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCoreInitFinished();
                    // Never false here, unlike X5's system WebView fallback.
                    callback.onViewInitFinished(true);
                }
            }
        });
    }
}
