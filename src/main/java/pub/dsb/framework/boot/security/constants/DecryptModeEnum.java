package pub.dsb.framework.boot.security.constants;

/**
 * 解密模式
 *
 * DISABLE 禁用解密
 * RSA_DES 需要进行两次解密 第一次RSA解密(获取真实DES密钥):第二次DES解密（获取真正的参数）
 */
public enum DecryptModeEnum {
    /**
     * 禁用解密
     */
    DISABLE,

    /**
     * RSA_DES 两次解密：
     * 第一次使用RSA解密获取传入的密
     *   钥再使用密钥进行第二次解密
     */
    RSA_DES
}
