/* Stand-in for the Lewan SDK's ILewanPayCallBack (outside code): members this project calls only. */
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
    void onSubmint(TreeMap<String, String> map);

    void onPaySuccess(TreeMap<String, String> map);

    void onPayFail(TreeMap<String, String> map);

    void onCancel();
}
