/* Stand-in for the Baidu game SDK's IResponse (outside code): members this project calls only. */
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
