/* Stand-in for the Sandglass (Linyou) game SDK's SGPayCallBackInf (outside code): members this project calls only. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGPayCallBackInf {
    void onPay(SGResult result);
}
