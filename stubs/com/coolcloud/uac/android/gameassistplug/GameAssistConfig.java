/* Stand-in for the Coolpad account SDK's GameAssistConfig (outside code): members this project calls only. */
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistConfig {
    public void setHideGift(boolean hideGift) {
    }
}
