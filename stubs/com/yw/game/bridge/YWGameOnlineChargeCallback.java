/* Stand-in for the YW game SDK's YWGameOnlineChargeCallback (outside code): members this project calls only. */
package com.yw.game.bridge;

public interface YWGameOnlineChargeCallback {
    void rechargeCallBack(int code);
}
