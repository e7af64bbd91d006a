/*
 * Marker annotation that switches on API documentation by importing the springfox setup and the
 * docket configuration into the annotated class's context.
 */
package pub.dsb.framework.boot.webmvc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

import pub.dsb.framework.boot.webmvc.configuration.Swagger2Configuration;
import pub.dsb.framework.boot.webmvc.configuration.SwaggerDocketConfiguration;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({Swagger2Configuration.class, SwaggerDocketConfiguration.class})
public @interface EnableApiDoc {
}
