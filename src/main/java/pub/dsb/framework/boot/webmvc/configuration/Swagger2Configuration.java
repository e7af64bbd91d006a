/*
 * Pulls springfox's Swagger 2 documentation setup and its bean-validation plugins into the
 * context, declaring nothing of its own.
 */
package pub.dsb.framework.boot.webmvc.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import springfox.bean.validators.configuration.BeanValidatorPluginsConfiguration;
import springfox.documentation.swagger2.configuration.Swagger2DocumentationConfiguration;

@Configuration
@Import({Swagger2DocumentationConfiguration.class, BeanValidatorPluginsConfiguration.class})
public class Swagger2Configuration {

}
