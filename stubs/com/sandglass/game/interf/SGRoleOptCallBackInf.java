/* Stand-in for the Sandglass (Linyou) game SDK's SGRoleOptCallBackInf (outside code): members this project calls only. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGRoleOptCallBackInf {
    void onCreate(SGResult result);

    void onUpgrade(SGResult result);
}
