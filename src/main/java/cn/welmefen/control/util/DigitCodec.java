/*
 * Scrambles a string into numbers by adding each UTF-8 byte to a key byte taken cyclically and
 * writing "%" plus the sum. decode subtracts the same key bytes by position.
 */
package cn.welmefen.control.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitCodec {
	private static final Pattern digitPattern = Pattern.compile("\\d+");
	
	public static String encode(String source) {
		try {
			byte[] bytes = source.getBytes("utf-8");
			final byte[] key = "www.gamevendor.example".getBytes();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// Both terms are 0–255, so each sum is 0–510. For example, byte 65 with a key byte
				// of 100 gives "%165".
				builder.append("%" + ((bytes[i] & 0xff) + (key[i % key.length] & 0xff)));
			}
			source = builder.toString();
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return source;
	}
	
	public static String decode(String source) {
		if(source==null || source.length()==0) {
			return source;
		}
		
		List<Integer> codes = new ArrayList<Integer>(); 
		Matcher matcher = digitPattern.matcher(source);
		// Any non-digit separates numbers. A run too large for an int throws, and the input is
		// returned unchanged.
		while(matcher.find()) {
			try {
				Integer code = Integer.valueOf(matcher.group());
				codes.add(code);
			} catch(Exception e) {
				e.printStackTrace();
				return source;
			}
		}
		if(codes.size()>0) {
			try {
				byte[] bytes = new byte[codes.size()];
				final byte[] key = "www.gamevendor.example".getBytes();
				for(int i = 0; i < bytes.length; i++) {
					// For example, 165 - 100 gives back 65, and the byte cast wraps values outside
					// -128..127.
					bytes[i] = (byte) (codes.get(i) - (key[i % key.length] & 0xff));
				}
				source = new String(bytes, "utf-8");
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return source;
	}
}
