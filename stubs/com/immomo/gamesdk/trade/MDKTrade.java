/* Stand-in for the Momo game SDK's MDKTrade (outside code): members this project calls only. */
package com.immomo.gamesdk.trade;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.exception.MDKException;

import standin.StandIn;

public class MDKTrade {
    private static final MDKTrade instance = new MDKTrade();

    public static MDKTrade getInstance() {
        return instance;
    }

    /** Pay succeeds when the stand-in was set paid, else answers cancelled. */
    public void gotoPay(String productId, final String orderId, final MDKTradeType type,
            final TradeIntentCallBack callback, final Activity activity) throws MDKException {
        StandIn.charged(orderId, null);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.doSuccess(type.ordinal(), new Intent().putExtra("order_id", orderId), activity);
                } else {
                    callback.doCancel(activity);
                }
            }
        });
    }
}
