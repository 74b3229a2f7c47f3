/* Stand-in for the Bilibili game SDK's DataCollect tracker (outside code): members this project calls only; no-op. */
package com.bsgamesdk.android.dc;

import android.app.Activity;

import com.bsgamesdk.android.dc.domain.model.DataParamsModel;

public class DataCollect {
    private static final DataCollect INSTANCE = new DataCollect();

    public static DataCollect getInstance() {
        return INSTANCE;
    }

    public void dCInit(Activity activity, DataParamsModel model) {
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestory(Activity activity) {
    }
}
