/* Stand-in for the Baidu CPS promotion SDK's ICallback (outside code): members this project implements only. */
package com.baidu.fy.cps;

public interface ICallback<T> {
    void onCallback(int code, String reason, T result);
}
