/* Stand-in for the Gionee game SDK's QuitGameCallback (outside code): members this project calls only. */
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
