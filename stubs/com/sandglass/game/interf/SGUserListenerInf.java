/* Stand-in for the Sandglass (Linyou) game SDK's SGUserListenerInf (outside code): members this project calls only. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGUserListenerInf {
    void onLogin(SGResult result);

    void onLogout(SGResult result);
}
