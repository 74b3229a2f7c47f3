/* Stand-in for the X5 web kit's TbsLogClient (outside code): members this project calls only. */
package com.tencent.smtt.utils;

import android.content.Context;

public class TbsLogClient {
    public TbsLogClient(Context context) {
    }

    public void writeLogToDisk() {
    }
}
