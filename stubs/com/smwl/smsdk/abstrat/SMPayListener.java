/* Stand-in for the x7 SDK's SMPayListener (outside code): members this project calls only. */
package com.smwl.smsdk.abstrat;

public abstract class SMPayListener {
    public abstract void onPaySuccess(Object result);

    public abstract void onPayFailed(Object result);

    public abstract void onPayCancell(Object result);
}
