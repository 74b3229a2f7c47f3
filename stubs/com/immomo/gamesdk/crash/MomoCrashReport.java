/* Stand-in for the Momo game SDK's MomoCrashReport (outside code): members this project calls only. */
package com.immomo.gamesdk.crash;

import android.content.Context;

/** Crash reporting: no-op. */
public class MomoCrashReport {
    private static final MomoCrashReport instance = new MomoCrashReport();

    public static MomoCrashReport getInstance() {
        return instance;
    }

    public void initCrashReport(Context context) {
    }
}
