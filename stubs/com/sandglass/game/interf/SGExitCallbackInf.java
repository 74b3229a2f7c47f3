/* Stand-in for the Sandglass (Linyou) game SDK's SGExitCallbackInf (outside code): members this project calls only. */
package com.sandglass.game.interf;

public interface SGExitCallbackInf {
    void onExit();

    void onNo3rdExiterProvide();
}
