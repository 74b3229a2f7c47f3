/* Stand-in for the PPTV game SDK's ExitDialogListener (outside code): members this project calls only. */
package com.pptv.vassdk.agent.listener;

public interface ExitDialogListener {
    void onExit();

    void onContinue();
}
