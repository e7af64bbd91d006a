/*
 * Wraps an incoming request message so its body can be replaced by decrypted text before Spring's
 * converters read it. handleInputMessage must run first. It copies the original headers and reads
 * the whole body into a string. It then either passes that string through or decrypts it with a
 * strategy bean chosen by the decrypt type, and exposes the result through getBody.
 */
package pub.dsb.framework.boot.security.beans;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;

import pub.dsb.framework.boot.assistant.log.LogAssistant;
import pub.dsb.framework.boot.common.constants.enums.ErrorCodeEnum;
import pub.dsb.framework.boot.context.ApplicationContextExt;
import pub.dsb.framework.boot.security.beans.strategy.DesDecryptStrategy;
import pub.dsb.framework.boot.security.beans.strategy.RsaDecryptStrategy;
import pub.dsb.framework.boot.security.constants.DecryptTypeEnum;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

public class DecryptHttpInputMessage implements HttpInputMessage {

    private HttpHeaders headers;
    private InputStream body;
    private HttpInputMessage inputMessage;
    private DecryptConfigProperties decryptConfigProperties;

    public DecryptHttpInputMessage(HttpInputMessage inputMessage,DecryptConfigProperties decryptConfigProperties) {
        this.inputMessage=inputMessage;
        this.decryptConfigProperties=decryptConfigProperties;
    }

    public HttpInputMessage handleInputMessage(DecryptTypeEnum decryptTypeEnum) throws Exception{

        //配置检测
        ErrorCodeEnum.YAML_CONFIG_ERROR.assertTrue(Objects.isNull(decryptConfigProperties),"SECURITY CONFIG MISSING");

        this.headers=inputMessage.getHeaders();
        // Lines are joined with the platform separator, so original line endings are normalised
        // and a trailing newline is dropped. The reader also uses the platform default charset
        // because none is given.
        String content=new BufferedReader(new InputStreamReader(inputMessage.getBody())).lines().collect(Collectors.joining(System.lineSeparator()));
        String decryptBody;
        // A body starting with '{' is taken as plain JSON and left as is, so clients may send
        // either plain or encrypted bodies to the same method.
        if(content.startsWith("{")){
            LogAssistant.info("Unencrypted without decryption:{}",content);
            decryptBody=content;
        }else {
            //解密
            decryptBody=doDecrypt(content,decryptTypeEnum);
            if(decryptConfigProperties.isShowLog()){
                LogAssistant.info("Encrypted data received：{},After decryption：{}",content,decryptBody);
            }
        }

        // Until this point body and headers are null, so getBody and getHeaders only return useful
        // values after handleInputMessage has run.
        this.body=new ByteArrayInputStream(decryptBody.getBytes());
        return this;
    }

    private String doDecrypt(String content, DecryptTypeEnum decryptTypeEnum) throws Exception {

        IDecryptStrategy decryptStrategy=null;
        // RSA and DES map to their strategy beans. Any other type leaves the strategy null, and
        // the request body then becomes an empty string.
        switch (decryptTypeEnum){
            case RSA:
                decryptStrategy=ApplicationContextExt.getBean(RsaDecryptStrategy.class);
                break;
            case DES:
                decryptStrategy=ApplicationContextExt.getBean(DesDecryptStrategy.class);
                break;
        }

        return Objects.nonNull(decryptStrategy)?decryptStrategy.decrypt(content):"";
    }

    @Override
    public InputStream getBody() throws IOException {
        return body;
    }

    @Override
    public HttpHeaders getHeaders() {
        return headers;
    }
}
