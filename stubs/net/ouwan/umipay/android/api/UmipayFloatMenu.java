/* Stand-in for the Umipay (Ouwan) SDK's UmipayFloatMenu (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

import android.app.Activity;

public class UmipayFloatMenu {
    private static UmipayFloatMenu instance;

    public static synchronized UmipayFloatMenu getInstance() {
        if (instance == null) {
            instance = new UmipayFloatMenu();
        }
        return instance;
    }

    public void create(Activity activity) {
    }

    public void show(Activity activity) {
    }

    public void cancel(Activity activity) {
    }
}
