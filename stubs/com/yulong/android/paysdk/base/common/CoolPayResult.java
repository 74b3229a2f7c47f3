/* Stand-in for the Coolpad pay SDK's CoolPayResult (outside code): members this project calls only. */
package com.yulong.android.paysdk.base.common;

public class CoolPayResult {
    private final int resultStatus;

    /** Built by the CoolpayApi stand-in: 0 paid, anything else not. */
    public CoolPayResult(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getResultStatus() {
        return resultStatus;
    }
}
