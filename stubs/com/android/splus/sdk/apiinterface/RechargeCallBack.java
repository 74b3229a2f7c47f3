/* Stand-in for the 11wan (splus) SDK's RechargeCallBack (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

public interface RechargeCallBack {
    void rechargeSuccess(UserAccount user);

    void rechargeOrderId(String orderId);

    void rechargeFaile(int msgCode, String msg);
}
