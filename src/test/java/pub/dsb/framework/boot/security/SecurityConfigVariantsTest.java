/*
 * Starts the security setup in two configurations, each with its own context: no key settings, and
 * decryption switched off. Without keys, the key endpoints and the DES strategy fail with errors
 * that name the missing settings, and an encrypted body is refused. Switched off, the context
 * still starts and plain JSON passes, but ciphertext is not decoded and the key endpoints are
 * absent.
 */
package pub.dsb.framework.boot.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import pub.dsb.framework.boot.security.annotation.EnableSecurity;
import pub.dsb.framework.boot.security.beans.strategy.DesDecryptStrategy;
import pub.dsb.framework.boot.security.constants.DecryptModeEnum;
import pub.dsb.framework.boot.testapp.TestApplication;

class SecurityConfigVariantsTest {

    @Test
    void withoutKeyConfigTheKeyEndpointsAndDecryptionAnswerWithTheError() {
        // No dsb.security.decrypt properties are given, so neither RSA nor DES key settings exist.
        new WebApplicationContextRunner().withUserConfiguration(TestApplication.class).run(context -> {
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            // MockMvc rethrows the handler's exception in a wrapper, hence the root-cause check.
            assertThatThrownBy(() -> mockMvc.perform(get("/security/rsa/key")))
                    .hasRootCauseInstanceOf(IllegalStateException.class).hasMessageContaining("rsa-config");
            assertThatThrownBy(() -> mockMvc.perform(get("/security/des/key")))
                    .hasRootCauseInstanceOf(IllegalStateException.class).hasMessageContaining("des-config");
            assertThatThrownBy(() -> context.getBean(DesDecryptStrategy.class).decrypt("AAAA"))
                    .hasMessageContaining("DES YAML CONFIG MISSING");
            // With no DES key, the Base64 body never becomes JSON and the request ends with 400.
            mockMvc.perform(post("/echo/des").contentType(MediaType.APPLICATION_JSON).content("qYjqvJF/B3TwnJnoAFOAWQ=="))
                    .andExpect(status().isBadRequest());
        });
    }

    @Test
    void disabledModeStartsAndLeavesBodiesAsSent() {
        new WebApplicationContextRunner().withUserConfiguration(DisabledApplication.class).run(context -> {
            assertThat(context).hasNotFailed();
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            mockMvc.perform(post("/echo/rsa").contentType(MediaType.APPLICATION_JSON).content("{\"a\":1}"))
                    .andExpect(jsonPath("$.a").value(1));
            // A ciphertext body is not a JSON object, so without decryption the request fails
            // binding with 400.
            mockMvc.perform(post("/echo/rsa").contentType(MediaType.APPLICATION_JSON).content(SecurityTest.rsaEncrypt("{\"a\":1}")))
                    .andExpect(status().isBadRequest());
            // In this mode the key endpoint is not mapped at all.
            mockMvc.perform(get("/security/rsa/key")).andExpect(status().isNotFound());
        });
    }

    /**
     * Auto-configuration plus only the echo controller from TestApplication, with the security
     * annotation's mode set to DISABLE.
     */
    @EnableAutoConfiguration
    @EnableSecurity(mode = DecryptModeEnum.DISABLE)
    @Import(TestApplication.EchoController.class)
    static class DisabledApplication {
    }
}
