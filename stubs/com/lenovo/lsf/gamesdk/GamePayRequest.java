/* Stand-in for the Lenovo game SDK's GamePayRequest (outside code): members this project calls only. */
package com.lenovo.lsf.gamesdk;

import java.util.HashMap;

public class GamePayRequest {
    final HashMap<String, Object> params = new HashMap<String, Object>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
