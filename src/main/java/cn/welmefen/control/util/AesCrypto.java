/*
 * Encrypts and decrypts strings with AES, using the bytes of a password string directly as the
 * key, and carries the ciphertext as uppercase hex text. encrypt runs aesEncrypt and then toHex,
 * and decrypt reverses this with fromHex and then aesDecrypt. Both public methods return null for
 * empty input or on any exception, which is only printed.
 */
package cn.welmefen.control.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	private byte[] aesEncrypt(byte[] originalContent, String password) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
        // The password bytes are the raw key, so their count must be a valid AES key size (16, 24
        // or 32) or init throws.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(originalContent);
        return result;
	}
	
	private byte[] aesDecrypt(byte[] content, String password) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        cipher.init( Cipher.DECRYPT_MODE, key);
        byte[] result = cipher.doFinal(content);
        return result;
	}
	
	private String toHex(byte[] buf) {  
		String result="";  
		String h="";  
		for (int i = 0; i < buf.length; i++) {  
			// Masking with 0xFF turns a signed byte into 0–255, so -1 gives "ff", and a one-digit
			// result such as "5" is padded to "05".
			h=Integer.toHexString(buf[i]&0xFF);
			result=(h.length()==1)?(result+"0"+h):result+h;
		}
		return result.toUpperCase();
	}  

	private byte[] fromHex(byte[] buf) {  
		// Each byte takes two hex characters, so an odd length cannot be parsed.
		if ( ( buf.length & 0x01 ) != 0 )
			throw new IllegalArgumentException( "非法数据异常!" );
		byte[] buffer = new byte[ buf.length >> 1 ];
		for ( int i = 0; i < buf.length; i += 2 ) {
			String swap = new String( buf, i, 2 );
			buffer[ i >> 1 ] = (byte)Integer.parseInt( swap, 16 );
		}
		return buffer;
	}
	
	public String decrypt(String sSrc, String sKey) {
		String result = null;
		if(!TextUtils.isEmpty(sSrc)) {
			try {
				result = new String(aesDecrypt(fromHex(sSrc.getBytes()), sKey));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return result;
	}
	
	public String encrypt(String sSrc, String sKey) {
		String result = null;
		if(!TextUtils.isEmpty(sSrc)) {
			try {
				result = toHex(aesEncrypt(sSrc.getBytes(), sKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
