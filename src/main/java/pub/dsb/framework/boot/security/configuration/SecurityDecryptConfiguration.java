/*
 * Wires request-body decryption: it imports the decrypt properties, the DES and RSA strategies and
 * a controller, then declares the body advice and a context helper, all only while decryption is
 * switched on.
 */
package pub.dsb.framework.boot.security.configuration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import pub.dsb.framework.boot.context.ApplicationContextExt;
import pub.dsb.framework.boot.security.beans.DecryptRequestBodyAdvice;
import pub.dsb.framework.boot.security.beans.SecurityController;
import pub.dsb.framework.boot.security.beans.strategy.DesDecryptStrategy;
import pub.dsb.framework.boot.security.beans.strategy.RsaDecryptStrategy;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

/**
 * Active unless dsb.security.decrypt.enabled is set to false; an absent key counts as enabled.
 */
@ConditionalOnProperty(prefix = "dsb.security.decrypt",
                       value = "enabled",
                       matchIfMissing = true)
@Import({DecryptConfigProperties.class,
         DesDecryptStrategy.class,
         RsaDecryptStrategy.class,
         SecurityController.class})
public class SecurityDecryptConfiguration {

    @Bean
    public DecryptRequestBodyAdvice decryptRequestBodyAdvice(
            DecryptConfigProperties decryptConfigProperties) {
        // The advice gets the bound properties, so it sees the charset and the RSA and DES
        // settings.
        return new DecryptRequestBodyAdvice(decryptConfigProperties);
    }

    // Skipped when the context already holds an ApplicationContextExt, so only one instance is
    // created.
    @Bean
    @ConditionalOnMissingBean(ApplicationContextExt.class)
    public ApplicationContextExt applicationContextExt() {
        return new ApplicationContextExt();
    }

}
