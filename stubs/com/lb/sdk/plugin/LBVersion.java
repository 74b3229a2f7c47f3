/* Stand-in for the LB SDK's LBVersion (outside code): members this project calls only. */
package com.lb.sdk.plugin;

public class LBVersion {
    private static final LBVersion INSTANCE = new LBVersion();

    public static LBVersion getInstance() {
        return INSTANCE;
    }

    public void checkVersion() {
    }
}
