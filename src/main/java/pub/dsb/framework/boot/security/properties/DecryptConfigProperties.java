/*
 * Holds decryption settings bound from dsb.security.decrypt and, once binding ends, passes the
 * charset on to SecurityConstant.
 */
package pub.dsb.framework.boot.security.properties;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import pub.dsb.framework.boot.security.constants.SecurityConstant;

@Component
@ConfigurationProperties(prefix = "dsb.security.decrypt")
@Data
@NoArgsConstructor
public class DecryptConfigProperties implements InitializingBean {

    /**
     * 字符编码格式
     */
    @Value("${charset:UTF-8}")
    private String charset;

    /**
     * 开启控制台日志
     */
    private boolean showLog;

    /**
     * RSA配置
     */
    private RsaConfig rsaConfig;

    /**
     * DES配置
     */
    private DesConfig desConfig;

    @Override
    public void afterPropertiesSet() throws Exception {
        // charset is first filled from the unprefixed charset key through @Value, defaulting to
        // UTF-8; a dsb.security.decrypt.charset value is bound later through the setter and
        // replaces it, and this hook runs after both.
        SecurityConstant.setDecryptCharset(charset);
    }

    @Data
    @NoArgsConstructor
    public static class RsaConfig {

        /**
         * RSA加密公钥
         */
        private String publicKey;

        /**
         * RSA解密私钥
         */
        private String privateKey;
    }

    @Data
    @NoArgsConstructor
    public static class DesConfig {

        /**
         * DES加密Key
         */
        private String key;

        /**
         * DES加密偏移量
         */
        private String mix;

        /**
         * DES 加密算法类型
         */
        private String algorithm;
    }
}
