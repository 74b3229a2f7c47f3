/*
 * Writes debug-level Android log messages, gated by the static enabled flag, rendering arrays
 * element by element and other objects through string concatenation.
 */
package cn.draritro.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class DebugLog {
    /**
     * Public and mutable: setting it to false makes every logging call in this class a no-op.
     */
    public static boolean enabled = true;

    public static void logObject(Object o) {
        if(enabled) {
            logObjectWithTag(o, "kkk_sdk");
        }
    }

    public static void logObjectWithTag(Object o, String tag) {
        if(enabled) {
            String msg;
            if(o == null) {
                msg = "null";
            } else {
                Class oClass = o.getClass();
                if(oClass.isArray()) {
                    // Arrays print as their simple type name followed by the elements, e.g.
                    // int[]{1, 2} logs "int[] [ 1, 2 ]".
                    StringBuilder builder = new StringBuilder(oClass.getSimpleName());

                    builder.append(" [ ");
                    for(int i = 0, l = Array.getLength(o); i < l; ++i) {
                        if(i != 0) {
                            builder.append(", ");
                        }
                        builder.append(Array.get(o, i));
                    }

                    builder.append(" ]");
                    msg = builder.toString();
                } else {
                    msg = "" + o;
                }
            }
            Log.d( tag, msg);

        }
    }
}
