/*
 * Echo endpoints that hand back the map they receive, so a response shows what the Decrypt step
 * made of the encrypted body. The RSA endpoint relies on the annotation's default type, and the
 * DES one names DES.
 */
package pub.dsb.example;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import pub.dsb.framework.boot.security.annotation.Decrypt;
import pub.dsb.framework.boot.security.constants.DecryptTypeEnum;

@RestController
public class ExampleController {

    /**
     * 请求体为 RSA 密文
     */
    @Decrypt
    @PostMapping("/echo/rsa")
    public Map<String, Object> rsa(@RequestBody Map<String, Object> body) {
        return body;
    }

    /**
     * 请求体为 DES 密文
     */
    @Decrypt(DecryptTypeEnum.DES)
    @PostMapping("/echo/des")
    public Map<String, Object> des(@RequestBody Map<String, Object> body) {
        return body;
    }
}
