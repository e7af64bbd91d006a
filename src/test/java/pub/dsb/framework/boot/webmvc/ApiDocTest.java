/*
 * Tests the Swagger setup by starting TestApplication in a web context with different
 * dsb.webmvc.swagger properties, then reading /v2/api-docs through MockMvc. The first test checks
 * that a named group limited to the test-app package carries its own info and leaves out the
 * security endpoints. The second checks that a base package alone yields DEFAULT_GROUP, scoped to
 * the security package. The third checks that disabling swagger registers no Docket and the docs
 * endpoint answers 404.
 */
package pub.dsb.framework.boot.webmvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import pub.dsb.framework.boot.testapp.TestApplication;

import springfox.documentation.spring.web.plugins.Docket;

class ApiDocTest {

    /**
     * Shared base runner; withPropertyValues returns a new runner, so each test's properties and
     * fresh context stay separate.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner()
            .withUserConfiguration(TestApplication.class);

    @Test
    void groupDocumentsOnlyItsPackagesWithItsInfo() {
        // Indexed keys bind to a list of groups, and apis[0] restricts this group to the test-app
        // package. So /echo/rsa must appear, while /security/rsa/key, from the security package,
        // must not.
        runner.withPropertyValues(
                "dsb.webmvc.swagger.api-groups[0].group-name=echo",
                "dsb.webmvc.swagger.api-groups[0].api-info.title=Echo API",
                "dsb.webmvc.swagger.api-groups[0].api-info.name=dsb",
                "dsb.webmvc.swagger.api-groups[0].api-info.email=dsb@example.com",
                "dsb.webmvc.swagger.api-groups[0].apis[0]=pub.dsb.framework.boot.testapp").run(context -> {
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            mockMvc.perform(get("/v2/api-docs").param("group", "echo"))
                    .andExpect(jsonPath("$.info.title").value("Echo API"))
                    .andExpect(jsonPath("$.info.contact.email").value("dsb@example.com"))
                    .andExpect(jsonPath("$.paths['/echo/rsa']").exists())
                    .andExpect(jsonPath("$.paths['/security/rsa/key']").doesNotExist());
        });
    }

    @Test
    void basePackageAloneGivesDefaultGroup() {
        runner.withPropertyValues("dsb.webmvc.swagger.base-package=pub.dsb.framework.boot.security").run(context -> {
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            mockMvc.perform(get("/v2/api-docs").param("group", "DEFAULT_GROUP"))
                    .andExpect(jsonPath("$.paths['/security/rsa/key']").exists())
                    .andExpect(jsonPath("$.paths['/echo/rsa']").doesNotExist());
        });
    }

    @Test
    void disabledRegistersNoDocketFromProperties() {
        runner.withPropertyValues("dsb.webmvc.swagger.enabled=false",
                "dsb.webmvc.swagger.base-package=pub.dsb.framework.boot.security").run(context -> {
            // The base package is still set here, so this checks that enabled=false overrides it
            // rather than merely leaving the group empty.
            assertThat(context).doesNotHaveBean(Docket.class);
            MockMvcBuilders.webAppContextSetup(context).build()
                    .perform(get("/v2/api-docs").param("group", "DEFAULT_GROUP")).andExpect(status().isNotFound());
        });
    }
}
