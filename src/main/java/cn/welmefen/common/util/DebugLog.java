/*
 * Writes debug messages to Logcat under the tag "commonsdk" while the static enabled switch is on,
 * formatting arrays element by element, and can forward strings to a registered Handler.
 */
package cn.welmefen.common.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Array;

public class DebugLog {

    public static boolean enabled = true;

    public static void log(Object msg) {
        if (enabled) {
            String s;
            if (msg == null) {
                s = "null";
            } else {
                Class<?> cls = msg.getClass();
                // Arrays print as their simple type name followed by their elements, e.g. new
                // int[]{1,2} gives "int[] [ 1, 2 ]"; nested arrays use their default toString.
                if (cls.isArray()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(cls.getSimpleName());
                    sb.append(" [ ");
                    int len = Array.getLength(msg);
                    for (int i=0; i<len; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(msg, i));
                    }
                    sb.append(" ]");
                    s = sb.toString();
                }else{
                    s = msg+"";
                }
            }
            Log.d("commonsdk", s);
        }
    }

    public static Handler handler = null;

    /**
     * Does nothing until handler is set; otherwise it posts the string as obj with what set to
     * 111.
     */
    public static void sendToHandler(String str) {
        if (handler != null) {
            Message m = new Message();
            m.what = 111;
            m.obj = str;
            handler.sendMessage(m);
        }
    }

}
