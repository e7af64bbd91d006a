/*
 * DES-family strategy that encrypts and decrypts with the key from the des-config section. Each
 * call first checks that the section and its key are present. It then resolves an assistant for
 * the configured algorithm name, defaulting to DESede/CBC, and hands it the data and the key.
 */
package pub.dsb.framework.boot.security.beans.strategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Component;

import pub.dsb.framework.boot.common.constants.enums.ErrorCodeEnum;
import pub.dsb.framework.boot.security.beans.IDecryptStrategy;
import pub.dsb.framework.boot.security.constants.enums.DesAssistantStrategyEnum;
import pub.dsb.framework.boot.security.decrypt.IDesDecryptAssistant;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

/**
 * The bean is registered only when a DecryptConfigProperties bean exists in the context.
 */
@Component
@ConditionalOnBean(DecryptConfigProperties.class)
public class DesDecryptStrategy implements IDecryptStrategy {

    public static final String KEY_ALGORITHM_DEFAULT="DESede/CBC";
    @Autowired
    private DecryptConfigProperties decryptConfigProperties;

    @Override
    public String encrypt(String data) throws Exception {

        preCheck();
        return DesAssistantFactory.getHandler(decryptConfigProperties.getDesConfig().getAlgorithm()).encrypt(data,decryptConfigProperties.getDesConfig().getKey());
    }

    private void preCheck() {

        // A missing des-config or an empty key is treated as a configuration error. The algorithm
        // may be blank because getHandler supplies a default.
        ErrorCodeEnum.YAML_CONFIG_ERROR.assertTrue(Objects.isNull(decryptConfigProperties.getDesConfig()) ||StringUtils.isEmpty(decryptConfigProperties.getDesConfig().getKey()),"DES YAML CONFIG MISSING");
    }

    @Override
    public String decrypt(String data) throws Exception {

        preCheck();
        return DesAssistantFactory.getHandler(decryptConfigProperties.getDesConfig().getAlgorithm()).decrypt(data,decryptConfigProperties.getDesConfig().getKey());
    }

    static class DesAssistantFactory{

        static IDesDecryptAssistant getHandler(String algorithm){

            // A null or empty algorithm falls back to KEY_ALGORITHM_DEFAULT before the name is
            // mapped to an assistant through DES_DEFAULT.enumOf.
            if(StringUtils.isEmpty(algorithm)) algorithm=KEY_ALGORITHM_DEFAULT;
            DesAssistantStrategyEnum handler = DesAssistantStrategyEnum.DES_DEFAULT.enumOf(algorithm);

            return handler.getDecryptAssistant();
        }
    }
}
