/* Stand-in for the Douyu game SDK's DouyuSdkParams (outside code): members this project calls only. */
package com.douyu.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class DouyuSdkParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public DouyuSdkParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** Read by the pay stand-in only. */
    public String get(String key) {
        return values.get(key);
    }

    /** "{key=value, ...}", the form the adapter strips the sid out of. */
    @Override
    public String toString() {
        return values.toString();
    }
}
