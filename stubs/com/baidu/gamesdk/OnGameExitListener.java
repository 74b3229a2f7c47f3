/* Stand-in for the Baidu game SDK's OnGameExitListener (outside code): members this project calls only. */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
