/* Stand-in for the Zhuoyou pay SDK's ZYRechargeListener (outside code): members this project implements only. */
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

public interface ZYRechargeListener {
    void success(PayParams params, String msg);

    void fail(PayParams params, String msg);
}
