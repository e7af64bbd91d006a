/*
 * Static RSA helpers that rebuild the key from its Base64 text on every call. They convert between
 * strings and Base64 ciphertext using PKCS#1 v1.5 padding in a single block.
 */
package pub.dsb.framework.boot.security.decrypt;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import pub.dsb.framework.boot.security.constants.SecurityConstant;

/**
 * RSA 加解密: 密钥为 Base64 (公钥 X.509, 私钥 PKCS#8), 密文为 Base64
 */
public class RsaAssistant {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    public static String encrypt(String data, String publicKey) throws Exception {
        // Padding limits one call to the modulus length minus 11 bytes. A 1024-bit key takes at
        // most 117 bytes of text and yields 128 bytes, which are 172 Base64 characters.
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes(SecurityConstant.getDecryptCharset()));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static String decrypt(String data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
        // Takes a single ciphertext block, so text longer than the limit must be encrypted and
        // decrypted in pieces by the caller.
        byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data));
        return new String(decrypted, SecurityConstant.getDecryptCharset());
    }

    private static byte[] doFinal(int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key);
        return cipher.doFinal(input);
    }
}
