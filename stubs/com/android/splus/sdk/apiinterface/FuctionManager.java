/*
 * Stand-in for the 11wan (splus) SDK's function manager, the object PayManager.getFuctionManager()
 * returns (outside code; its real type name is not named by this project): members this project
 * calls only.
 */
package com.android.splus.sdk.apiinterface;

public class FuctionManager {
    /** The stand-in has no exit screen of its own (the SDK's exitSDK has no callback to answer). */
    public boolean isExitGame() {
        return false;
    }

    /** Account switching is offered: PayManager.switchAccountSDK signs in again. */
    public boolean isSwitchAccount() {
        return true;
    }
}
