/*
 * Chooses which configuration classes Spring imports for a class carrying @EnableSecurity, based
 * on that annotation's mode value. RSA_DES brings in SecurityDecryptConfiguration, DISABLE imports
 * nothing, and any other mode stops startup with an IllegalArgumentException.
 */
package pub.dsb.framework.boot.security.beans;

import java.util.Arrays;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;

import pub.dsb.framework.boot.security.annotation.EnableSecurity;
import pub.dsb.framework.boot.security.configuration.SecurityDecryptConfiguration;
import pub.dsb.framework.boot.security.constants.DecryptModeEnum;

//===== @EnableSecurity 注解逻辑处理
public class DecryptConfigurationSelector implements ImportSelector {

    public static final String DEFAULT_ADVICE_MODE_ATTRIBUTE_NAME = "mode";

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {

        // Reads the @EnableSecurity attributes from the importing class itself. A null map means
        // the annotation is absent, and that case is reported rather than silently importing
        // nothing.
        AnnotationAttributes attributes = AnnotationAttributes.fromMap(importingClassMetadata.getAnnotationAttributes(EnableSecurity.class.getName(),false));
        if (attributes == null) {
            throw new IllegalArgumentException(String.format(
                    "@EnableSecurity is not present on importing class '%s' as expected",
                    importingClassMetadata.getClassName()));
        }

        DecryptModeEnum adviceMode = attributes.getEnum(DEFAULT_ADVICE_MODE_ATTRIBUTE_NAME);
        String[] imports = this.selectImports(adviceMode);
        // Null comes only from a mode that the switch below does not cover. The empty array from
        // DISABLE is returned normally.
        if (imports == null) {
            throw new IllegalArgumentException("Unknown AdviceMode: " + adviceMode);
        } else {
            return imports;
        }
    }

    private String[] selectImports(DecryptModeEnum adviceMode) {

        String[] imports = null;
        switch (adviceMode){
            case RSA_DES:
                imports=Arrays.asList(SecurityDecryptConfiguration.class.getName()).toArray(new String[1]);
                break;
            case DISABLE:
                // This is an empty array, not null, so a disabled mode registers no decryption
                // beans without triggering the unknown-mode error.
                imports=new String[0];
                break;
        }

        return imports;
    }
}
