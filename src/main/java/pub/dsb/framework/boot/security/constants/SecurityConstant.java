/*
 * Holds one mutable, process-wide charset name, UTF-8 until it is set, used by the DES and RSA
 * helpers for keys and text.
 */
package pub.dsb.framework.boot.security.constants;

import pub.dsb.framework.boot.common.constants.CharsetConstant;

/**
 * 解密常量, 字符编码由 dsb.security.decrypt 配置写入
 */
public class SecurityConstant {

    private static String decryptCharset = CharsetConstant.UTF_8;

    public static String getDecryptCharset() {
        return decryptCharset;
    }

    /**
     * Changing the charset between encrypting and decrypting makes the round trip decode the bytes
     * with a different charset.
     */
    public static void setDecryptCharset(String decryptCharset) {
        SecurityConstant.decryptCharset = decryptCharset;
    }
}
