package pub.dsb.framework.boot.security.beans;

/**
 * 解密策略
 */
public interface IDecryptStrategy {
    /**
     * 加密
     * @param data
     * @return
     */
    String encrypt(String data) throws Exception;
    /**
     * 解密
     * @param data
     * @return
     */
    String decrypt(String data) throws Exception;
}
