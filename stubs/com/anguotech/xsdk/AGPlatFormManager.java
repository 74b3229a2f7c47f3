/* Stand-in for the AnGuo platform SDK's AGPlatFormManager (outside code): members this project calls only. */
package com.anguotech.xsdk;

import android.app.Activity;
import android.content.Intent;

import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.listener.AGExitListener;

import standin.StandIn;

public class AGPlatFormManager {
    private static final AGPlatFormManager INSTANCE = new AGPlatFormManager();

    public static AGPlatFormManager getInstance() {
        return INSTANCE;
    }

    /** The exit dialog: answers the choice handed to StandIn; staying calls nothing back. */
    public void Exit(Activity activity, final AGExitListener listener) {
        if (StandIn.exit()) {
            StandIn.post(() -> listener.onExit());
        }
    }

    public void SetRoleData(Activity activity, int type, AGRolerInfo info) {
    }

    public void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void OnNewIntent(Intent intent) {
    }

    public void OnReStart(Activity activity) {
    }

    public void OnResume(Activity activity) {
    }

    public void OnPause(Activity activity) {
    }

    public void OnStop(Activity activity) {
    }

    public void OnDestory(Activity activity) {
    }
}
