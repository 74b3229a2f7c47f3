/* Stand-in for the ShouMeng SDK's GameApplication (outside code): members this project calls only. */
package com.sdklm.shoumeng.sdk.app;

import android.app.Application;

public class GameApplication {
    public static void init(Application application) {
    }
}
