/* Stand-in for the Jolo SDK's Jolo (outside code): members this project calls only. */
package com.jolo.account;

import android.content.Intent;

public class Jolo {
    public interface onAccountResult {
        void onAccount(int resultCode, Intent intent);
    }
}
