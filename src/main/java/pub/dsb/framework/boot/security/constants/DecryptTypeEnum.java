/*
 * Lists the cipher kinds a decrypt step can use.
 */
package pub.dsb.framework.boot.security.constants;

public enum  DecryptTypeEnum {

    /**
     * 使用des进行解密
     */
    DES,

    /**
     * 使用RSA进行解密 ， 获取真正DES密钥
     */
    RSA
}
