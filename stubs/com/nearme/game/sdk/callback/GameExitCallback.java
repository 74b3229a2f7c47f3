/* Stand-in for the Oppo (nearme) game SDK's GameExitCallback (outside code): members this project calls only. */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
