/*
 * Marks a method with a decryption type that can be read by reflection at runtime; value selects
 * the DecryptTypeEnum scheme and defaults to RSA when omitted.
 */
package pub.dsb.framework.boot.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import pub.dsb.framework.boot.security.constants.DecryptTypeEnum;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Decrypt {

    DecryptTypeEnum value() default DecryptTypeEnum.RSA;
}
