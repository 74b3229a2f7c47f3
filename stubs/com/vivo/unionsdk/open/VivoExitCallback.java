/* Stand-in for the Vivo union SDK's VivoExitCallback (outside code): members this project calls only. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
