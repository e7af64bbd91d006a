/*
 * Builds springfox Docket objects from SwaggerProperties: one per configured API group, or else a
 * single default group limited to a base package. Each docket is registered by hand as a singleton
 * named after its group plus "_Docket". It is also collected into the list that registerDocket
 * returns as a bean. The bean factory is captured through BeanFactoryAware before that bean method
 * runs, and registration relies on it being a ConfigurableBeanFactory.
 */
package pub.dsb.framework.boot.webmvc.configuration;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import pub.dsb.framework.boot.webmvc.properties.SwaggerProperties;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Runs unless dsb.webmvc.swagger.enabled is false, and only when springfox's Docket class is on
 * the classpath.
 */
@Configuration
@Import({Swagger2Configuration.class, SwaggerProperties.class})
@ConditionalOnProperty(prefix = "dsb.webmvc.swagger", value = "enabled", matchIfMissing = true)
@ConditionalOnClass(Docket.class)
public class SwaggerDocketConfiguration implements BeanFactoryAware {


    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Bean
    public List<Docket> registerDocket(SwaggerProperties swaggerProperties) {
        // registerSingleton exists only on the configurable interface, hence the cast.
        ConfigurableBeanFactory configurableBeanFactory = (ConfigurableBeanFactory) beanFactory;
        List<Docket> beans = new ArrayList<>();
        List<SwaggerProperties.ApiGroup> apiGroups = swaggerProperties.getApiGroups();
        // Configured groups win: when the list is non-empty, basePackage is ignored; a null or
        // empty list falls through.
        if (CollectionUtils.isNotEmpty(apiGroups)) {
            registerDockets(apiGroups, beans, configurableBeanFactory);
        } else {
            // With neither groups nor a base package, no docket is made and an empty list is
            // returned.
            if (StringUtils.isNotEmpty(swaggerProperties.getBasePackage())) {
                Docket docket = new Docket(DocumentationType.SWAGGER_2)
                        .groupName("DEFAULT_GROUP")
                        .select()
                        .apis(RequestHandlerSelectors.basePackage(swaggerProperties.getBasePackage()))
                        .build();
                beans.add(docket);
                // For example, the default docket is registered as DEFAULT_GROUP_Docket.
                configurableBeanFactory.registerSingleton(docket.getGroupName() + "_Docket", docket);
            }
        }
        return beans;
    }

    private void registerDockets(List<SwaggerProperties.ApiGroup> apiGroups, List<Docket> beans, ConfigurableBeanFactory configurableBeanFactory) {
        for (SwaggerProperties.ApiGroup apiGroup : apiGroups) {
            // apiInfo is read without a null check, so every group must define one.
            SwaggerProperties.ApiInfo apiInfo = apiGroup.getApiInfo();
            Docket docket = new Docket(DocumentationType.SWAGGER_2)
                    .apiInfo(new ApiInfoBuilder()
                            .contact(new Contact(apiInfo.getName(),
                                    apiInfo.getUrl(),
                                    apiInfo.getEmail()))
                            .description(apiInfo.getDescription())
                            .title(apiInfo.getTitle())
                            .version(apiInfo.getVersion())
                            .termsOfServiceUrl(apiInfo.getTermsOfServiceUrl())
                            .license(apiInfo.getLicense())
                            .licenseUrl(apiInfo.getLicenseUrl())
                            .build())
                    .groupName(apiGroup.getGroupName());
            ApiSelectorBuilder select = docket.select();
            if (CollectionUtils.isNotEmpty(apiGroup.getApis())) {
                // Holds one basePackage predicate per listed package. Predicates.or makes a
                // handler match if it sits under any of them; for example, apis [a.b, c.d] keeps
                // handlers from both packages.
                Predicate<RequestHandler>[] apis = new Predicate[apiGroup.getApis().size()];
                int index = 0;
                for (String pack : apiGroup.getApis()) {
                    apis[index++] = RequestHandlerSelectors.basePackage(pack);
                }
                // When apis is empty, no package filter is applied and the selector keeps its own
                // default.
                select.apis(Predicates.or(apis));
            }
            if (CollectionUtils.isNotEmpty(apiGroup.getPaths())) {
                Predicate<String>[] paths = new Predicate[apiGroup.getPaths().size()];
                int index = 0;
                for (String path : apiGroup.getPaths()) {
                    paths[index++] = PathSelectors.ant(path);
                }
                select.paths(Predicates.or(paths));
            }
            // build() writes the chosen selectors back into the docket; without this call the
            // filters never reach it.
            select.build();
            // The path mapping is set only when one is given; otherwise the docket's default
            // stays.
            if (StringUtils.isNotEmpty(apiGroup.getPathMapping())) {
                docket.pathMapping(apiGroup.getPathMapping());
            }
            beans.add(docket);
            // Two groups with the same name map to the same bean name, and registerSingleton
            // rejects the second one with an exception.
            configurableBeanFactory.registerSingleton(docket.getGroupName() + "_Docket", docket);
        }
    }
}
