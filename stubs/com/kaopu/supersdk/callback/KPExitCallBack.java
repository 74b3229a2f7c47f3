/* Stand-in for the Kaopu super SDK's KPExitCallBack (outside code): members this project calls only. */
package com.kaopu.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
