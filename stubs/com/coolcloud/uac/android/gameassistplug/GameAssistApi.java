/* Stand-in for the Coolpad account SDK's GameAssistApi (outside code): members this project calls only. */
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistApi {

    public interface SwitchingAccount {
        void onSwitchingAccounts();
    }

    /** Built by the Coolcloud stand-in. */
    public GameAssistApi() {
    }

    public void addOnSwitchingAccountListen(SwitchingAccount listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
