/* Stand-in for the Unipay plug-in SDK's UnipayPlugAPI (outside code): members this project calls only. */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

import standin.StandIn;

public class UnipayPlugAPI {
    private IUnipayServiceCallBack callBack;

    public UnipayPlugAPI(Context context) {
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
        this.callBack = callBack;
    }

    public void bindUnipayService() {
    }

    public void unbindUnipayService() {
    }

    public void setNumVisible(boolean visible) {
    }

    public void setOfferId(String offerId) {
    }

    public void setEnv(String env) {
    }

    public void setLogEnable(boolean enable) {
    }

    /** Buys saveValue game coins: paid only when the stand-in was told so, else cancelled (code 2). */
    public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
            String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
            byte[] resData) throws RemoteException {
        StandIn.charged(null, saveValue);
        answer(Integer.parseInt(saveValue));
    }

    /** The count is chosen in the pay UI, which nobody fills here: a paid answer saves 0 coins. */
    public void SaveGameCoinsWithoutNum(String userId, String userKey, String sessionId, String sessionType,
            String zoneId, String pf, String pfKey, String acctType, byte[] resData) throws RemoteException {
        StandIn.charged(null, null);
        answer(0);
    }

    private void answer(final int saveNum) {
        final boolean paid = StandIn.paid();
        final IUnipayServiceCallBack target = callBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paid) {
                        target.UnipayCallBack(0, 0, 0, 0, saveNum, "paid", "");
                    } else {
                        target.UnipayCallBack(2, 0, 1, 0, 0, "cancelled", "");
                    }
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
