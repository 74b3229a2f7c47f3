/* Stand-in for the Yixin pay SDK's YXPayApi (outside code): members this project calls only. */
package im.yixin.paysdk.api;

import android.app.Activity;
import android.net.Uri;

import standin.StandIn;

public class YXPayApi {
    private final YXPayDelegate delegate;

    public YXPayApi(Activity activity, YXPayDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Charges the trade the price its gate URL names; onTradeComplete(0) (paid) only when StandIn says
     * so, -1 (not paid) otherwise, posted.
     */
    public void pay(YXTrade trade) {
        StandIn.charged(trade.getId(), Uri.parse(trade.getGateUrl()).getQueryParameter("price"));
        final int code = StandIn.paid() ? 0 : -1;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                delegate.onTradeComplete(code);
            }
        });
    }
}
