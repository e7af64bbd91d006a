/*
 * A minimal Spring Boot application for the tests that turns on the library's security and API-doc
 * features and exposes two POST endpoints that return their JSON body unchanged.
 */
package pub.dsb.framework.boot.testapp;

import java.util.Map;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import pub.dsb.framework.boot.security.annotation.Decrypt;
import pub.dsb.framework.boot.security.annotation.EnableSecurity;
import pub.dsb.framework.boot.security.constants.DecryptTypeEnum;
import pub.dsb.framework.boot.webmvc.annotation.EnableApiDoc;

/**
 * The application a user of the library writes, for the tests.
 */
@SpringBootApplication
@EnableSecurity
@EnableApiDoc
public class TestApplication {

    @RestController
    public static class EchoController {

        /**
         * With no argument, the annotation's default decrypt type applies; the DES endpoint below
         * names its type explicitly.
         */
        @Decrypt
        @PostMapping("/echo/rsa")
        public Map<String, Object> rsa(@RequestBody Map<String, Object> body) {
            // Echoing the body lets a test see what the handler actually received once the request
            // has been processed.
            return body;
        }

        @Decrypt(DecryptTypeEnum.DES)
        @PostMapping("/echo/des")
        public Map<String, Object> des(@RequestBody Map<String, Object> body) {
            return body;
        }
    }
}
