/* Stand-in for the Duwan SDK's FloatViewMangaer (outside code): members this project calls only. */
package com.duwan.sdk.floatmanage;

import android.content.Context;

public class FloatViewMangaer {
    public FloatViewMangaer(Context context) {
    }

    public void createFloatButton() {
    }

    public void showFloatButton(int x, int y) {
    }

    public void removeFloatButton() {
    }
}
