package pub.dsb.framework.boot.security.decrypt;

/**
 * DES 加解密助手
 */
public interface IDesDecryptAssistant {

    /**
     * 加密, 返回 Base64 密文
     */
    String encrypt(String data, String key) throws Exception;

    /**
     * 解密 Base64 密文
     */
    String decrypt(String data, String key) throws Exception;
}
