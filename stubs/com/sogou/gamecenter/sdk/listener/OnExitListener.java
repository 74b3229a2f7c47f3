/* Stand-in for the Sogou game SDK's OnExitListener (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.listener;

import android.app.Activity;

public abstract class OnExitListener {

    public OnExitListener(Activity activity) {
    }

    public abstract void onCompleted();
}
