/*
 * End-to-end checks of request decryption in one Spring Boot test context. The DES key comes from
 * a fixed property, and the RSA key pair is generated per run and supplied as Base64 through
 * dynamic properties. Requests are posted as RSA ciphertext, as RSA pieces joined by "|", as DES
 * ciphertext or as plain JSON, and each must reach the echo controller as the same JSON. The tests
 * also check the key endpoints and each strategy's encrypt-then-decrypt round trip.
 */
package pub.dsb.framework.boot.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import pub.dsb.framework.boot.context.ApplicationContextExt;
import pub.dsb.framework.boot.security.beans.IDecryptStrategy;
import pub.dsb.framework.boot.security.beans.strategy.DesDecryptStrategy;
import pub.dsb.framework.boot.security.beans.strategy.RsaDecryptStrategy;
import pub.dsb.framework.boot.testapp.TestApplication;

@SpringBootTest(classes = TestApplication.class, properties = {
        "dsb.security.decrypt.show-log=true",
        "dsb.security.decrypt.des-config.key=" + SecurityTest.DES_KEY})
@AutoConfigureMockMvc
class SecurityTest {

    static final String DES_KEY = "0123456789abcdefghijklmn";
    // Generated once when the class loads, so the properties and the test's own encryption use the
    // same pair.
    static final KeyPair RSA_KEYS = rsaKeys();

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private ApplicationContext context;

    @DynamicPropertySource
    static void rsaConfig(DynamicPropertyRegistry registry) {
        // Both keys are passed as Base64 of their standard encodings, X.509 for the public key and
        // PKCS#8 for the private key, the forms RsaAssistant decodes.
        registry.add("dsb.security.decrypt.rsa-config.public-key", () -> base64(RSA_KEYS.getPublic()));
        registry.add("dsb.security.decrypt.rsa-config.private-key", () -> base64(RSA_KEYS.getPrivate()));
    }

    @BeforeEach
    void pointStaticContextHere() {
        // other test classes start contexts of their own; the application has one
        context.getBean(ApplicationContextExt.class).setApplicationContext(context);
    }

    @Test
    void rsaBodyReachesControllerAsPlainJson() throws Exception {
        postBody("/echo/rsa", rsaEncrypt("{\"name\":\"dsb\"}")).andExpect(jsonPath("$.name").value("dsb"));
    }

    @Test
    void rsaChunksJoinedWithBarArriveWhole() throws Exception {
        // The JSON is 311 characters: 9 for the opening, 300 for the text and 2 for the close. The
        // pieces of 100, 100 and 111 bytes each stay under the 117-byte limit of one 1024-bit RSA
        // block.
        String json = "{\"text\":\"" + String.join("", Collections.nCopies(150, "ab")) + "\"}";
        String body = Stream.of(json.substring(0, 100), json.substring(100, 200), json.substring(200))
                .map(SecurityTest::rsaEncrypt).collect(Collectors.joining("|"));
        // substring(9, 309) is the 300-character text value, which checks that the pieces were
        // decrypted and joined in order.
        postBody("/echo/rsa", body).andExpect(jsonPath("$.text").value(json.substring(9, json.length() - 2)));
    }

    @Test
    void desBodyReachesControllerAsPlainJson() throws Exception {
        byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
        // Built here with the same transformation, key bytes and 8-byte IV as
        // DesCbcDecryptAssistant, without using the framework's own encrypt.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(Arrays.copyOf(key, 8)));
        String body = Base64.getEncoder().encodeToString(cipher.doFinal("{\"id\":7}".getBytes(StandardCharsets.UTF_8)));
        postBody("/echo/des", body).andExpect(jsonPath("$.id").value(7));
    }

    @Test
    void plainJsonPassesUnchanged() throws Exception {
        // A body that is already JSON must pass through the RSA echo endpoint unchanged.
        postBody("/echo/rsa", "{\"name\":\"plain\"}").andExpect(jsonPath("$.name").value("plain"));
    }

    @Test
    void keyEndpointsAnswerWithKeys() throws Exception {
        // The RSA endpoint returns the Base64 public key. The DES endpoint is expected to return
        // the Base64 of a fixed 30-character string, not of DES_KEY itself.
        mockMvc.perform(get("/security/rsa/key")).andExpect(jsonPath("$.data").value(base64(RSA_KEYS.getPublic())));
        String mixed = "012345" + "6d7s8b9maibx" + "cdefghijklmn";
        mockMvc.perform(get("/security/des/key"))
                .andExpect(jsonPath("$.data").value(Base64.getEncoder().encodeToString(mixed.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void strategiesEncryptThenDecryptGiveInputBack() throws Exception {
        // Text with non-ASCII characters checks that both strategies encode and decode with the
        // same charset.
        for (Class<? extends IDecryptStrategy> type : Arrays.asList(RsaDecryptStrategy.class, DesDecryptStrategy.class)) {
            IDecryptStrategy strategy = context.getBean(type);
            assertThat(strategy.decrypt(strategy.encrypt("数据 data"))).isEqualTo("数据 data");
        }
    }

    private ResultActions postBody(String url, String body) throws Exception {
        // Every posted body must also be answered with 200.
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
    }

    // Package-visible so SecurityConfigVariantsTest can build a body that the disabled mode must
    // refuse. Checked exceptions become IllegalStateException so the method can be used inside
    // streams.
    static String rsaEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, RSA_KEYS.getPublic());
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
