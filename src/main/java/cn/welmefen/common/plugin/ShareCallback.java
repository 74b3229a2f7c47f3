/*
 * Reports share events: ready text, a ready bitmap, and a result string with an action code.
 */
package cn.welmefen.common.plugin;

import android.graphics.Bitmap;

public interface ShareCallback {
    void onTextReady(String content);

    void onImageReady(Bitmap bitmap);

    void onResult(String result, int action);
}
