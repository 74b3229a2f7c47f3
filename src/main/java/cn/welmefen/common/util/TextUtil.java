/*
 * Static helpers that format and parse dates with a default pattern, rearrange characters in two
 * ways, and read a stream fully into a string. Each date call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package cn.welmefen.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtil {

	/**
	 * Formats the specified date as a string using the specified pattern.
	 * A null date means now, a null pattern means "yyyy-MM-dd HH:mm:ss".
	 * @return the formatted date.
	 */
	public static String formatDate(Date date, String format) {
		if (date == null)
			date = new Date();
		if (format == null)
			format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Parses a date string and returns a Java date object.
	 */
	public static Date parseDate(String dateRep, String dateFormat) {
		// The two fallbacks differ: null input returns the current time, while text that fails to
		// parse returns null.
		if (dateRep == null)
			return new Date();
		if (dateFormat == null)
			dateFormat = "yyyy-MM-dd HH:mm:ss";
		DateFormat df = new SimpleDateFormat(dateFormat);
		Date date = null;
		try {
			date = df.parse(dateRep);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 每隔三个字符取一个，最多取16个
	 */
	public static String sampleChars(String str) {
		try {
			int length = str.length();
			String strmingwen = new String();
			int i = 0;
			do {
				if ((i > (length - 1)) || (strmingwen.length() >= 16))
					break;
				char stri = str.charAt(i);
				strmingwen = strmingwen + stri;
				i = i + 3;
			} while (true);
			return strmingwen;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 字符串翻转
	 */
	public static String reverse(String str1) {
		try {
			String str2 = new String();
			int length = str1.length();
			int i = 0;
			do {
				if (i >= length)
					break;
				str2 = str2 + str1.charAt(length - 1 - i);
				i++;
			} while (true);
			return str2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Collects 1024-byte chunks and decodes them once at the end, so a multibyte character split
	 * across chunks still decodes correctly. A null stream, an IOException or an unsupported
	 * encoding returns "". The stream is not closed here; the caller keeps ownership of it.
	 */
	public static String readStream(InputStream is, String encoding) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		String result = "";

		if (is == null)
			return result;

		try {
			while ((len = is.read(buffer)) != -1) {
				String str = buffer.toString();
				outStream.write(buffer, 0, len);
			}
			result = new String(outStream.toByteArray(), encoding);

			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

}
