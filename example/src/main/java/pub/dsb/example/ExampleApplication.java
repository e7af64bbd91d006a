/*
 * Starts the example service with the framework's security and API-doc annotations applied. It
 * registers a DynamicJdbcService for User on the auto-configured JdbcTemplate, which
 * UserController receives through IDynamicJdbcService<User>.
 */
package pub.dsb.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

import pub.dsb.framework.boot.orm.beans.jdbc.DynamicJdbcService;
import pub.dsb.framework.boot.security.annotation.EnableSecurity;
import pub.dsb.framework.boot.webmvc.annotation.EnableApiDoc;

@SpringBootApplication
@EnableSecurity
@EnableApiDoc
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The bean's type is the concrete generic service, so injecting IDynamicJdbcService<User>
     * resolves to this single instance.
     */
    @Bean
    public DynamicJdbcService<User> userService(JdbcTemplate jdbcTemplate) {
        return new DynamicJdbcService<>(jdbcTemplate, User.class);
    }
}
