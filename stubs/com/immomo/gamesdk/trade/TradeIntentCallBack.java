/* Stand-in for the Momo game SDK's TradeIntentCallBack (outside code): members this project calls only. */
package com.immomo.gamesdk.trade;

import android.content.Context;
import android.content.Intent;

public interface TradeIntentCallBack {
    void doSuccess(int type, Intent data, Context context);

    void doFail(int type, String msg, Context context);

    void doCancel(Context context);
}
