/*
 * Shows toast messages. showLong only shows one when DeviceInfo.isDebugBuild reports a debug
 * build.
 */
package cn.welmefen.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static boolean enabled = false;
	
    public static void showShort(Context c, String msg) {
        Toast.makeText(c, msg, 2000).show();
    }
    
    public static void showLong(Context c, String msg) {
        if(DeviceInfo.isDebugBuild(c))
    	Toast.makeText(c, msg, 5000).show();
    }
}
