/* Stand-in for the Lenovo game SDK's IAuthResult (outside code): members this project calls only. */
package com.lenovo.lsf.gamesdk;

public interface IAuthResult {
    void onFinished(boolean success, String data);
}
