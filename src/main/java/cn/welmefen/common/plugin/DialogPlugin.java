/*
 * Extends SdkPlugin to show a share dialog that reports through a ShareCallback.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;

public interface DialogPlugin extends SdkPlugin {

    public abstract void showShareDialog(Activity act, ShareCallback callback);

}
