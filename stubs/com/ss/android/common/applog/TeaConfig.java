/* Stand-in for the Toutiao analytics SDK's TeaConfig (outside code; host service, no-op): what TeaConfigBuilder.createTeaConfig hands TeaAgent.init. */
package com.ss.android.common.applog;

public class TeaConfig {
    TeaConfig() {
    }
}
