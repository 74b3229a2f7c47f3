/* Stand-in for the Zhangyue game-event SDK's ZyGameEventLocation (outside code): members this project calls only. */
package com.zhangyue.game;

public enum ZyGameEventLocation {
    ByStart
}
