/*
 * Encrypts and decrypts strings with Triple-DES in CBC mode, to and from Base64. The key text
 * gives the key bytes, and its first bytes give the IV.
 */
package pub.dsb.framework.boot.security.decrypt;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import pub.dsb.framework.boot.security.constants.SecurityConstant;

/**
 * DESede/CBC/PKCS5Padding: 24 位密钥, 向量取密钥前 8 个字节, 密文为 Base64
 */
public class DesCbcDecryptAssistant implements IDesDecryptAssistant {

    private static final String CIPHER_ALGORITHM = "DESede/CBC/PKCS5Padding";

    @Override
    public String encrypt(String data, String key) throws Exception {
        // An 8-byte plaintext such as {"id":7} gets a full block of padding, giving 16 bytes and
        // 24 Base64 characters.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(SecurityConstant.getDecryptCharset()));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    @Override
    public String decrypt(String data, String key) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data));
        return new String(decrypted, SecurityConstant.getDecryptCharset());
    }

    private Cipher cipher(int mode, String key) throws Exception {
        // The key bytes depend on the configured charset, so a 24-character ASCII key gives 24
        // bytes under UTF-8. The IV is bytes 0 to 7, zero-padded if the key is shorter.
        byte[] keyBytes = key.getBytes(SecurityConstant.getDecryptCharset());
        // A new Cipher is made on each call because Cipher objects carry state and are not
        // thread-safe.
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"), new IvParameterSpec(Arrays.copyOf(keyBytes, 8)));
        return cipher;
    }
}
