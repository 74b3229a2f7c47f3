/*
 * Reads and writes SDK values in the private kkk_sdk_sp preferences file. getPreferences is the
 * one place that opens this file, and it also creates the shared AesHexCipher on first use. Plain
 * getters return 0, false or "" for missing keys. The encrypted pair stores values as hex text
 * produced by the cipher with a fixed key string, and int and string reads and writes are logged
 * under the sendLog tag. The notice methods use a separate file for each notice id.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
	
	/**
	 * Created on first use by getPreferences or getEncryptedString, then reused by both encrypted
	 * methods.
	 */
	private static AesHexCipher cipher;
	
    public static int getInt2(Context context, String key, int defaultValue) {
        int result = defaultValue;
        SharedPreferences sp = getPreferences(context);
        result = sp.getInt(key, defaultValue);
        DebugLog.logObjectWithTag("get key:" + key + ",value:" + result, "sendLog");
        return result;
    }

    public static int getIntOrZero(Context context, String key) {
        int result = getPreferences(context).getInt(key, 0);
        DebugLog.logObjectWithTag("get key:" + key + ",value:" + result, "sendLog");
        return result;
    }

    public static long getLong2(Context context, String key) {
        long result = 0;
        SharedPreferences sp = getPreferences(context);
        result = sp.getLong(key, 0);
        return result;
    }

    public static Boolean getBoolean2(Context context, String key) {
        Boolean result = false;
        SharedPreferences sp = getPreferences(context);
        result = sp.getBoolean(key, false);
        return result;
    }

    public static String getString2(Context context, String key) {
        String result = "";
        // Only the string accessors check for a null context. getPreferences returns null in that
        // case, and these methods return "" or do nothing.
        if (getPreferences(context) == null) {
            return result;
        }
        result = getPreferences(context).getString(key, "");
        DebugLog.logObjectWithTag("get key:" + key + ",value:" + result, "sendLog");
        return result;
    }

    public static String getEncryptedString(Context context, String key) {
        String result = "";
        
        if (cipher == null) {
        	cipher = new AesHexCipher();
        }
        
        if (getPreferences(context) == null) {
            return result;
        }
        
        result = getPreferences(context).getString(key, "");
        
        // Must use the same key string as putEncryptedString, or stored values won't decrypt.
        return cipher.decryptFromHex(result, "YOUR_AES_KEY_16B");
    }

    
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        if (cipher == null) {
        	cipher = new AesHexCipher();
        }
        return context.getSharedPreferences("kkk_sdk_sp",
                Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // Values are written with commit, a synchronous write, and the key and value are logged as
        // plain text.
        DebugLog.logObjectWithTag("set key:" + key + ",value:" + value, "sendLog");
        SharedPreferences sp = getPreferences(context);
        sp.edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = getPreferences(context);
        sp.edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences sp = getPreferences(context);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        DebugLog.logObjectWithTag("set key:" + key + ",value:" + value, "sendLog");
        if (getPreferences(context) == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        sp.edit().putString(key, value).commit();
    }
    
   public static void putEncryptedString(Context context, String key, String value) {
	   // This null check also creates cipher inside getPreferences, which the encryptToHex call
	   // below relies on when nothing has used the cipher yet.
	   if (getPreferences(context) == null) {
	            return;
	    }
	   
	    SharedPreferences sp = getPreferences(context);
        sp.edit().putString(key, cipher.encryptToHex(value, "YOUR_AES_KEY_16B")).commit();
        
    }

    public static void setNoticeShown(Activity context, int noticeId,
            boolean isShow) {
        SharedPreferences sp = context.getSharedPreferences(
                "sp_kkk_user_notice_" + noticeId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isshow", isShow);
        editor.commit();
    }

    public static boolean isNoticeShown(Activity context, int noticeId) {
        SharedPreferences sp = context.getSharedPreferences(
                "sp_kkk_user_notice_" + noticeId, Context.MODE_PRIVATE);

        // Defaults to true, so a notice with no stored value reads as shown.
        return sp.getBoolean("isshow", true);
    }
}
