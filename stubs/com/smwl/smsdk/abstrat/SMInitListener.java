/* Stand-in for the x7 SDK's SMInitListener (outside code): members this project calls only. */
package com.smwl.smsdk.abstrat;

public abstract class SMInitListener {
    public abstract void onSuccess();

    public abstract void onFail(String reason);
}
