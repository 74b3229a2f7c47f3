/* Stand-in for the AnGuo platform SDK's AGExitListener (outside code): members this project calls only. */
package com.anguotech.xsdk.listener;

public interface AGExitListener {
    void onExit();

    void onThirdExiterProvide();
}
