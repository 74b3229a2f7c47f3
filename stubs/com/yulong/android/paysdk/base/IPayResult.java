/* Stand-in for the Coolpad pay SDK's IPayResult (outside code): members this project calls only. */
package com.yulong.android.paysdk.base;

import com.yulong.android.paysdk.base.common.CoolPayResult;

public interface IPayResult {
    void onResult(CoolPayResult result);
}
