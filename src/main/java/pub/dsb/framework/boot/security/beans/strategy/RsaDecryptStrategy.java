/*
 * RSA strategy that encrypts with the configured public key and decrypts with the private key,
 * delegating both to RsaAssistant. Both keys must be configured before either direction runs.
 */
package pub.dsb.framework.boot.security.beans.strategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Component;

import pub.dsb.framework.boot.common.constants.enums.ErrorCodeEnum;
import pub.dsb.framework.boot.security.beans.IDecryptStrategy;
import pub.dsb.framework.boot.security.decrypt.RsaAssistant;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

@Component
@ConditionalOnBean(DecryptConfigProperties.class)
public class RsaDecryptStrategy implements IDecryptStrategy {

    @Autowired
    private DecryptConfigProperties decryptConfigProperties;

    @Override
    public String encrypt(String data) throws Exception {

        preCheck();
        return RsaAssistant.encrypt(data,decryptConfigProperties.getRsaConfig().getPublicKey());
    }

    private void preCheck() {
        // The properties, the rsa-config section and both keys are checked together. So even
        // encrypt, which uses only the public key, also requires the private key.
        ErrorCodeEnum.YAML_CONFIG_ERROR.assertTrue(Objects.isNull(decryptConfigProperties) || Objects.isNull(decryptConfigProperties.getRsaConfig()) ||StringUtils.isEmpty(decryptConfigProperties.getRsaConfig().getPrivateKey()) || StringUtils.isEmpty(decryptConfigProperties.getRsaConfig().getPublicKey()),"RSA SECURITY CONFIG MISSING");
    }

    @Override
    public String decrypt(String data) throws Exception {
        preCheck();
        //兼容特殊情况：当数据量较大的情况下，按照长度分隔，使用|符号链接并且使用同一密钥，如果判断为多个区间则使用分割解密
        if(data.contains("|")){
            StringBuilder sb = new StringBuilder();
            // Each segment is decrypted on its own and the plaintexts are joined in order, so
            // "A|B" yields decrypt(A) followed by decrypt(B). split drops trailing empty segments,
            // so "A|" decrypts only A.
            String[] split = data.split("\\|");
            for (String segment : split) {
                sb.append(doDecrypt(segment));
            }
            return sb.toString();
        }

        return doDecrypt(data);
    }

    private String doDecrypt(String data) throws Exception {

        return RsaAssistant.decrypt(data,decryptConfigProperties.getRsaConfig().getPrivateKey());
    }
}
