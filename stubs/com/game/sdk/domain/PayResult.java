/* Stand-in for the YXF SDK's PayResult (outside code): members this project calls only. */
package com.game.sdk.domain;

public class PayResult {
    private final int resultCode;

    public PayResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
