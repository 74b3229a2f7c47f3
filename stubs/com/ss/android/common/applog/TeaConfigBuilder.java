/* Stand-in for the Toutiao analytics SDK's TeaConfigBuilder (outside code; host service, no-op): members this project calls only. */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    private TeaConfigBuilder() {
    }

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig();
    }
}
