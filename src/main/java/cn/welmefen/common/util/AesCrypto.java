/*
 * Encrypts a string with AES in CBC mode and returns the ciphertext as uppercase hex, and decrypts
 * such hex back to a string. Both directions build the key from the key string's bytes and the IV
 * from the bytes of TextUtil.reverse(key), so that IV must be exactly one 16-byte block. With no
 * cipher padding, encrypt fills the plaintext with zero bytes to a block boundary and decrypt
 * strips trailing zero bytes again. Any exception is printed and null is returned.
 */
package cn.welmefen.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static String encrypt(String content, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = c.getBlockSize();
            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            // 补零至分组长度的整数倍
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next multiple of the block size, e.g. 20 bytes with blockSize
                // 16 gives 20 + (16 - 4) = 32.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            // Bytes past the copied data keep the array's default zero value, which forms the
            // padding.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            String ivStr = TextUtil.reverse(key);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            c.init(Cipher.ENCRYPT_MODE, keyspec, iv);
            return toHexString(c.doFinal(plaintext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String decrypt(String content, String key) {
        try {
            byte[] raw=AesCrypto.hexToBytes(content);
            Cipher c= Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec=new SecretKeySpec(key.getBytes(),"AES");
            String ivStr= TextUtil.reverse(key);
            IvParameterSpec iv=new IvParameterSpec(ivStr.getBytes());
            c.init(Cipher.DECRYPT_MODE, keyspec, iv);
            byte[] b=c.doFinal(raw);
            int len = b.length;
            // Strips the zero padding added by encrypt; any zero bytes the original text ended
            // with are dropped as well.
            while (len > 0 && b[len - 1] == 0) {
                len--;
            }
            return new String(b, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns a negative byte such as -1 into "ff" instead of "ffffffff".
            String plainText = Integer.toHexString(0xFF & b[i]);
            // Single-digit values get a leading zero, so 0x0A becomes "0A" and every byte takes
            // exactly two characters.
            if (plainText.length() == 1) {
                plainText = "0" + plainText;
            }
            buffer.append(plainText.toUpperCase());
        }
        return buffer.toString();
    }

    /**
     * 将16进制表示的字符串转换为字节数组
     * @param s String Byte字符串(长度为偶数)
     * @return byte[] 字节数组
     */
    public static byte[] hexToBytes(String s){
        byte[] baKeyword = null;
        // Empty input returns null; the loop below does not run because its bound is 0.
        if (s.length()<1){
            baKeyword=null;
        } else {
            baKeyword = new byte[s.length() / 2];
        }
        for (int i = 0; i < (s.length() / 2); i++) {
            // Each pair of characters is high digit * 16 + low digit, e.g. "7F" gives 7 * 16 + 15
            // = 127; with odd-length input the last character is ignored.
            baKeyword[i] = (byte)(Integer.parseInt(s.substring(i * 2, i * 2 + 1),16) * 0x10 + Integer.parseInt(s.substring(i * 2 + 1, i * 2 + 2),16));
        }
        return baKeyword;
    }
}
