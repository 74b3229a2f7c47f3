/*
 * Small string helpers for sampling, reversing and masking an email-style account for display.
 */
package cn.draritro.sdk.util;

public class StringUtil {
	/**
	 * 每隔三个字符抽样，最多取16位
	 * 
	 * @param strFrom
	 */
	public static String sampleChars(String strFrom) {
		String strTo = null;
		try {
			strTo = new String();
			int len = strFrom.length() - 1;
			// Takes indices 0, 3, 6 and so on until 16 characters are collected, e.g. "abcdefghij"
			// gives "adgj". A null input is caught and yields null.
			for (int i = 0; i <= len && strTo.length() < 16; i += 3) {
				strTo += strFrom.charAt(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			strTo = null;
		}
		return strTo;
	}

	/**
	 * 倒置
	 * 
	 * @param strFrom
	 * @return
	 */
	public static String reverse(String strFrom) {
		String strTo = null;
		try {
			strTo = new String();
			int len = strFrom.length();
			for (int i = 0; i < len; i++) {
				strTo += strFrom.charAt(len - 1 - i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			strTo = null;
		}
		return strTo;
	}

	public static String maskAccount(String account) {

		String t = new String(account);
		if (t.indexOf('@') < 0) {
			return t;
		}
		String lr = t.split("@", -1)[0];
		String left = t.split("@", -1)[1];
		String l = lr.length() >= 2 ? lr.substring(0, 2) : lr;
		String r = lr.length() >= 2 ? lr.substring(lr.length() - 2, lr.length()) : lr;
 
		DebugLog.logObject("account "+lr + " l "+l+ " r "+r);
		if (lr.length() > 4) {
			t =l+ "******"+r+"@"+left;
		}

		return t;
	}

}
