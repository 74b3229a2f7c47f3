/* Stand-in for the Shiyue SDK's ExitListener (outside code): members this project calls only. */
package com.shiyue.game.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
