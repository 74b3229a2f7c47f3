/*
 * Encrypts a string with AES using the provider's default mode and padding for the plain "AES"
 * transformation, with no IV supplied, and encodes the ciphertext as upper-case hex; decryption
 * parses the hex back and decrypts. The key string's bytes are used directly as the key, so they
 * must be 16, 24 or 32 bytes long. The public methods return null for a null or empty input and
 * for any failure, after printing the stack trace.
 */
package cn.draritro.sdk.util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCipher
{
    private String bytesToHex(byte[] data)
    {
        String hex = "";
        for (int i = 0; i < data.length; i++)
        {
            String tmp;
            tmp = Integer.toHexString(data[i] & 0xFF);
            if (tmp.length() == 1)
            {
                hex += "0";
            }
            hex += tmp;

        }
        return hex.toUpperCase();
    }

    private byte[] aesEncrypt(byte[] b, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // Plain "AES" leaves mode and padding to the provider, so text produced here must be
        // decrypted with this same transformation, not with AesCbcCipher.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher.doFinal(b);
    }

    private byte[] hexToBytes(byte[] b)
    {
        // Each pair of the string's bytes is read as one two-digit hex number; an odd count throws
        // here, and decryptFromHex catches that and returns null.
        if (b.length % 2 != 0)
        {
            throw new IllegalArgumentException("非法数据异常!");
        }
        byte[] returnBytes = new byte[b.length / 2];
        for (int i = 0; i < b.length; i += 2)
        {
            String item = new String(b, i, 2);
            returnBytes[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return returnBytes;

    }

    private byte[] aesDecrypt(byte[] b, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher.doFinal(b);

    }

    public String decryptFromHex(String src, String key)
    {
        if (!TextUtils.isEmpty(src))
        {
            try
            {
                return new String(aesDecrypt(hexToBytes(src.getBytes()), key));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String encryptToHex(String src, String key)
    {
        if (!TextUtils.isEmpty(src))
        {
            try
            {
                return bytesToHex(aesEncrypt(src.getBytes(), key));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
}
