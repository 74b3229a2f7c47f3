/* Stand-in for the Qdazzle common SDK's QdPlatInfo (outside code): members this project calls only. */
package com.qdazzle.commonsdk;

import android.content.Context;

/** The platform ids, derived from the app's package name. */
public class QdPlatInfo {
    private final String packageName;

    private QdPlatInfo(String packageName) {
        this.packageName = packageName;
    }

    public static String getCommAppid(Context context) {
        return "appid_" + context.getPackageName();
    }

    public static String getCommAppkey(Context context) {
        return "appkey_" + context.getPackageName();
    }

    public static QdPlatInfo getInstance(Context context) {
        return new QdPlatInfo(context.getPackageName());
    }

    public String getDitchId() {
        return "ditch_" + packageName;
    }
}
