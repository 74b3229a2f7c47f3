/* Stand-in for the Zhangyue account SDK's AccountHelper (outside code): members this project calls only. */
package com.zhangyue.iReader.account;

import android.app.Activity;

import standin.StandIn;

public class AccountHelper {
    private final IAccountProviderListener listener;

    public AccountHelper(Activity activity, String appId, IAccountProviderListener listener) {
        this.listener = listener;
    }

    /** onResult(true, uid, sign) with the handed account; onResult(false, …) when none was handed. */
    public void getAccountWithDlg(Activity activity, boolean hasDialog, String channelKey) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(account != null, account, token);
            }
        });
    }
}
