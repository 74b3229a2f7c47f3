/* Stand-in for the Anzhi SDK's GameCallBack (outside code): members this project calls only. */
package com.anzhi.sdk.middle.manage;

public interface GameCallBack {
    void callBack(int status, String msg);
}
