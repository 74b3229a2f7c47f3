/* Stand-in for the Sandglass (Linyou) game SDK's SGReportDataBackInf (outside code): members this project calls only. */
package com.sandglass.game.interf;

import com.sandglass.game.model.SGResult;

public interface SGReportDataBackInf {
    void onCallBack(SGResult result);
}
