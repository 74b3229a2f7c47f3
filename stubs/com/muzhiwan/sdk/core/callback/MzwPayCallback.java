/* Stand-in for the Muzhiwan SDK's MzwPayCallback (outside code): members this project calls only. */
package com.muzhiwan.sdk.core.callback;

import com.muzhiwan.sdk.service.MzwOrder;

public interface MzwPayCallback {
    void onResult(int resultCode, MzwOrder order);
}
