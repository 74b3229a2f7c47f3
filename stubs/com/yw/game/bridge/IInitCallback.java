/* Stand-in for the YW game SDK's IInitCallback (outside code): members this project calls only. */
package com.yw.game.bridge;

public interface IInitCallback {
    void initCompleted(boolean success);
}
