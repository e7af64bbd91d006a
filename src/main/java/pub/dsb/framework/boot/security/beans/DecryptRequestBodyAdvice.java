/*
 * Request-body advice that decrypts bodies for handler methods marked @Decrypt. For each
 * parameter, Spring calls supports first, which stores the annotation's decrypt type in a
 * ThreadLocal on the request thread. beforeBodyRead then reads that type and, when it is present,
 * swaps the message for a DecryptHttpInputMessage holding the plaintext. The remaining callbacks
 * return the body unchanged.
 */
package pub.dsb.framework.boot.security.beans;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Objects;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdvice;

import pub.dsb.framework.boot.assistant.log.LogAssistant;
import pub.dsb.framework.boot.security.annotation.Decrypt;
import pub.dsb.framework.boot.security.constants.DecryptModeEnum;
import pub.dsb.framework.boot.security.constants.DecryptTypeEnum;
import pub.dsb.framework.boot.security.properties.DecryptConfigProperties;

@ControllerAdvice
public class DecryptRequestBodyAdvice implements RequestBodyAdvice {

    private DecryptConfigProperties decryptConfigProperties;
    /**
     * Carries the decrypt type from supports to beforeBodyRead on the same thread, because the two
     * callbacks share no argument that could hold it.
     */
    private ThreadLocal<DecryptTypeEnum> encryptAnnotation=new ThreadLocal<>();

    public DecryptRequestBodyAdvice(DecryptConfigProperties decryptConfigProperties) {
        this.decryptConfigProperties=decryptConfigProperties;
    }

    @Override
    public boolean supports(MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {

        boolean encrypt=false;
        try {
            // getMethod returns null for a constructor parameter. requireNonNull turns that into
            // an exception, which is logged below, and supports then answers false.
            Method method= Objects.requireNonNull(methodParameter.getMethod());
            encrypt=method.isAnnotationPresent(Decrypt.class);
            if(encrypt){
                Decrypt annotation=method.getAnnotation(Decrypt.class);
                encryptAnnotation.set(annotation.value());
            }
        }catch (Exception exception){
            LogAssistant.error(exception,"DecryptRequestBodyAdvice supports catch error");
        }
        return encrypt;
    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) throws IOException {

        // Decryption happens only when supports has stored a type on this thread.
        if(Objects.nonNull(encryptAnnotation.get()) && !DecryptModeEnum.DISABLE.equals(encryptAnnotation.get())){
            //解密并返回
            try {
                return new DecryptHttpInputMessage(inputMessage,decryptConfigProperties).handleInputMessage(encryptAnnotation.get());
            }catch (Exception e){
                // Any decryption failure is rethrown as an IOException with the cause attached,
                // because IOException is the checked type this callback is allowed to throw.
                LogAssistant.error(e,"Decryption failed");
                throw new IOException("Decryption failed", e);
            }
        }
        //直接返回
        return inputMessage;
    }

    @Override
    public Object afterBodyRead(Object body, HttpInputMessage inputMessage, MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        // The converter has already read the decrypted stream, so the converted object needs no
        // further work here.
        return body;
    }

    @Override
    public Object handleEmptyBody(Object body, HttpInputMessage inputMessage, MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        return body;
    }
}
