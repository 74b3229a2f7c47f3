/* Stand-in for the Momo game SDK's MDKLaunch (outside code): members this project calls only. */
package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

public class MDKLaunch {
    /** The personal centre screen: an Intent for it in the game's own package. */
    public Intent getPersionalCenterActivityIntet(Activity activity) {
        return new Intent("com.immomo.gamesdk.PERSONAL_CENTER").setPackage(activity.getPackageName());
    }
}
