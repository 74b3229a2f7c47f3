/*
 * Signs a UTF-8 string with SHA1withRSA using a PKCS#8 private key decoded by Base64Codec, and
 * returns the signature encoded by Base64Codec.
 */
package cn.welmefen.common.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import cn.welmefen.control.util.Base64Codec;

public class RsaSigner {

    public static String sign(String content, String privateKey) {
        String signed;
        PKCS8EncodedKeySpec pkcs8 = null;
        try {
            // Any failure is printed and turns into a null return: a bad key string, a key that is
            // not PKCS#8 RSA, or an unavailable algorithm. Callers must check for null.
            pkcs8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));
            signed = Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            signed = null;
        }
        return signed;
    }
}
