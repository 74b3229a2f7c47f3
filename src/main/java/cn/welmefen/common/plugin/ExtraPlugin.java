/*
 * Extends SdkPlugin with a preload step, an initialisation taking a flag and a Handler, and a show
 * hook.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public interface ExtraPlugin extends SdkPlugin {
    void preload();

    void initExtra(Context ctx, boolean max, Handler handler);

    void onShow(Activity act);
}
