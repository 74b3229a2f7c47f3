/* Stand-in for the YXF SDK's OnPayStatusChanged (outside code): members this project calls only. */
package com.game.sdk.domain;

public interface OnPayStatusChanged {
    void onPayStatusChanged(PayResult result);
}
