/* Stand-in for the ShouMeng SDK's SDKLoginInfo (outside code): members this project calls only. */
package com.sdklm.entity;

import android.app.Activity;

public class SDKLoginInfo {
    public void setActivity(Activity activity) {
    }
}
