/* Stand-in for the Jolo SDK's JoloPay (outside code): members this project calls only. */
package com.jolo.jolopay;

import android.content.Intent;

public class JoloPay {
    public interface onPayResult {
        void onPay(int resultCode, Intent intent);
    }
}
