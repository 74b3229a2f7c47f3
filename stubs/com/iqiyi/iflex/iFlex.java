/* Stand-in for the iQiyi (PPS) game SDK's iFlex (outside code): members this project calls only. */
package com.iqiyi.iflex;

import android.app.Application;

public class iFlex {
    public static void init(Application application) {
    }
}
