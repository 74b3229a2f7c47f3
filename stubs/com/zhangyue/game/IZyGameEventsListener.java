/* Stand-in for the Zhangyue game-event SDK's IZyGameEventsListener (outside code): members this project calls only. */
package com.zhangyue.game;

public interface IZyGameEventsListener {
    void onJoin();

    void onExit(int code);
}
