/* Stand-in for the Lenovo game SDK's IPayResult (outside code): members this project calls only. */
package com.lenovo.lsf.gamesdk;

public interface IPayResult {
    void onPayResult(int resultCode, String orderId, String extrasInfo);
}
