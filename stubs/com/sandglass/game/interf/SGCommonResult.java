/* Stand-in for the Sandglass (Linyou) game SDK's SGCommonResult (outside code): members this project calls only. */
package com.sandglass.game.interf;

import android.os.Bundle;

import com.sandglass.game.model.SGResult;

public interface SGCommonResult {
    void onComplete(SGResult result, Bundle data);
}
