/* Stand-in for the Shiyue SDK's InitListener (outside code): members this project calls only. */
package com.shiyue.game.common;

public interface InitListener {
    void initSuccess(String msg);

    void initFail(String msg);

    void realNameSuccess(int code);

    void realNameFail(int code);
}
