/*
 * Encrypts strings with AES in CBC mode with no padding scheme, encodes the result as upper-case
 * hex, and reverses the process. Both directions use the key string's bytes as the key and the
 * same string reversed as the IV, so decryptFromHex must get the key that encryptToHex used. Input
 * is zero-filled to a whole block before encryption, and trailing zero bytes are dropped after
 * decryption. Failures print a stack trace and return null.
 */
package cn.draritro.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcCipher
{

    public static String encryptToHex(String in, String key)
    {

        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] plaintext = in.getBytes();
            int plaintextLength = plaintext.length;

            // Rounds the length up to the next multiple of the block size: with AES's 16-byte
            // block, a 20-byte input becomes 20 + (16 - 4) = 32 bytes, and a 32-byte input stays
            // 32.
            if (plaintextLength % blockSize != 0)
            {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintexttmp = new byte[plaintextLength];

            // The new array starts zeroed, so the copy leaves the extra bytes as 0x00 fill, which
            // decryptFromHex later strips.
            System.arraycopy(plaintext, 0, plaintexttmp, 0, plaintext.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            String reverseKey = StringUtil.reverse(key);
            // CBC needs a 16-byte IV, so the reversed key must encode to exactly 16 bytes; any
            // other length makes init throw, and the method then returns null.
            IvParameterSpec ivspec = new IvParameterSpec(reverseKey.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintexttmp);

            return bytesToHex(encrypted);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;

    }

    public static String bytesToHex(byte[] data)
    {
        StringBuffer sb = new StringBuffer();
        String temp = null;

        for (int i = 0; i < data.length; i++)
        {
            // Masking with 0xFF turns a negative byte into 0-255 so toHexString gives at most two
            // digits; e.g. -1 becomes "ff", appended as "FF".
            temp = (Integer.toHexString(data[i] & 0xFF));
            if (temp.length() == 1)
            {
                // 得到一位的进行补0操作
                sb.append("0");
            }
            sb.append(temp.toUpperCase());
        }

        return sb.toString();
    }

    public static byte[] hexToBytes(String value)
    {
        byte[] bt = null;
        if (value.length() < 1)
        {
            bt = null;
        }
        else
        {
            // Two characters make one byte; an odd trailing character is ignored, and a non-hex
            // character throws NumberFormatException.
            bt = new byte[value.length() / 2];
            for (int i = 0; i < (value.length() / 2); i++)
            {
                int h = Integer.parseInt(value.substring(i * 2, i * 2 + 1), 16);
                int l = Integer.parseInt(value.substring(i * 2 + 1, i * 2 + 2), 16);
                // e.g. "A7" gives 10*16 + 7 = 167, stored as the byte -89.
                int number = h * 16 + l;
                bt[i] = (byte) (number);
            }
        }
        return bt;
    }
    public static String decryptFromHex(String string, String key)
    {
        try
        {
            byte[] tmp = hexToBytes(string);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // 加密密钥
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");

            // KEY反转复制到IV
            String reverseKey = StringUtil.reverse(key);
            IvParameterSpec ivspec = new IvParameterSpec(reverseKey.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] ret = cipher.doFinal(tmp);

            int len = ret.length;
            // Removes the zero fill added by encryptToHex; zero bytes that ended the original
            // input are removed as well.
            while (len > 0 && ret[len - 1] == 0)
            {
                len--;
            }
            String str = new String(ret, 0, len);
            return str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
