/* Stand-in for the Xiaomi game center SDK's RewardListener (outside code): members this project calls only. */
package com.xiaomi.gamecenter.sdk;

public interface RewardListener {
    void onSuccess(String orderId, String bonusUrlMessage, boolean isReward);

    void onError(int errorcode);
}
