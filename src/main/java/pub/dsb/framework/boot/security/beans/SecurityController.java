package pub.dsb.framework.boot.security.beans;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Base64Utils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import pub.dsb.framework.boot.common.constants.CharsetConstant;
import pub.dsb.framework.boot.common.constants.enums.ErrorCodeEnum;
import pub.dsb.framework.boot.rest.R;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

@RestController
public class SecurityController {

    @Autowired
    private DecryptConfigProperties decryptConfigProperties;
    private final static String MIX_DEFAULT="dsbmix";

    @RequestMapping("/security/des/key")
    public R<String> desKey() throws UnsupportedEncodingException {
        ErrorCodeEnum.YAML_CONFIG_ERROR.assertTrue(Objects.isNull(decryptConfigProperties.getDesConfig()),"YML MISSING dsb.security.decrypt.des-config");
        String password=decryptConfigProperties.getDesConfig().getKey();
        String mix=Optional.ofNullable(decryptConfigProperties.getDesConfig().getMix()).orElse(MIX_DEFAULT);
        // Weaves the mix string into the key. The first mix.length characters stay as they are,
        // each of the next mix.length characters is followed by one mix character, and the rest of
        // the key is appended. With the default mix "dsbmix" and key "ABCDEFGHIJKLMN", the result
        // is "ABCDEFGdHsIbJmKiLxMN". The key must hold at least twice mix.length characters, or
        // substring throws.
        StringBuilder sb = new StringBuilder(password.substring(0, mix.length()));
        for (int i = 0; i < mix.length(); i++) {
            sb.append(password.charAt(mix.length() + i) + "" + mix.charAt(i));
        }
        sb.append(password.substring(mix.length() * 2));

        return R.ok(Base64Utils.encodeToString(sb.toString().getBytes(CharsetConstant.UTF_8)));
    }

    @RequestMapping("/security/rsa/key")
    public R<String> rsaKey(){

        ErrorCodeEnum.YAML_CONFIG_ERROR.assertTrue(Objects.isNull(decryptConfigProperties.getRsaConfig()) ,"YML MISSING dsb.security.decrypt.rsa-config");
        // Only the public key is returned, and the private key is never included in the response.
        return R.ok(decryptConfigProperties.getRsaConfig().getPublicKey());
    }
}
