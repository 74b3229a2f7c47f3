/* Stand-in for the Zhuoyou pay SDK's ZYInitListener (outside code): members this project implements only. */
package com.zhuoyou.pay.sdk.listener;

public interface ZYInitListener {
    void iniSuccess();

    void iniFail(String msg);
}
