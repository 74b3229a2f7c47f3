/* Stand-in for the Momo game SDK's MsgManager (outside code): members this project calls only. */
package com.immomo.gamesdk.manager;

import android.app.Activity;
import android.content.Context;

import com.immomo.gamesdk.util.MDKLogoPlaceType;

/** The floating message logo: no-op. */
public class MsgManager {
    private static final MsgManager instance = new MsgManager();

    public static MsgManager getDefaultMsgManager(Context context) {
        return instance;
    }

    public void showDropzone(Activity activity, MDKLogoPlaceType place) {
    }

    public void hideDropzone() {
    }
}
