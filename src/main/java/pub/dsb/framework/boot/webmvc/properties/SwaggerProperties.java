/*
 * Binds the dsb.webmvc.swagger settings into a bean: a base package and a list of document groups.
 * Each group has its own info, packages, path patterns and path prefix.
 */
package pub.dsb.framework.boot.webmvc.properties;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "dsb.webmvc.swagger")
@Data
@NoArgsConstructor
public class SwaggerProperties {

    /**
     * 未配置分组时扫描的包
     */
    private String basePackage;

    /**
     * 文档分组
     */
    private List<ApiGroup> apiGroups;

    /**
     * Bound from list entries such as api-groups[0].group-name through Spring Boot's relaxed
     * property names.
     */
    @Data
    @NoArgsConstructor
    public static class ApiGroup {

        /**
         * 分组名称
         */
        private String groupName;

        /**
         * 文档信息
         */
        private ApiInfo apiInfo;

        /**
         * 扫描的包
         */
        private List<String> apis;

        /**
         * 匹配的路径 (ant)
         */
        private List<String> paths;

        /**
         * 路径前缀
         */
        private String pathMapping;
    }

    /**
     * Contact and licence details, plus the title, description and version of one group's
     * document; fields that are not set stay null.
     */
    @Data
    @NoArgsConstructor
    public static class ApiInfo {

        /**
         * 联系人
         */
        private String name;

        /**
         * 联系人网址
         */
        private String url;

        /**
         * 联系人邮箱
         */
        private String email;

        private String description;

        private String title;

        private String version;

        private String termsOfServiceUrl;

        private String license;

        private String licenseUrl;
    }
}
