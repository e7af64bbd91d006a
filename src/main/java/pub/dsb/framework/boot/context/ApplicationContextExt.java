/*
 * Lets code outside Spring beans look up beans statically. Spring calls setApplicationContext on
 * the registered instance, which stores the context in the nested proxy's static field, and
 * getBean delegates to it.
 */
package pub.dsb.framework.boot.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ApplicationContextExt implements ApplicationContextAware {

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ApplicationContextProxy.applicationContext = applicationContext;
    }

    /* -------- 导出  -------- */

    public static <T> T getBean(Class<T> clazz) {
        return ApplicationContextProxy.getBean(clazz);
    }

    /* -------- 代理容器  -------- */

    static class ApplicationContextProxy {

        static ApplicationContext applicationContext;

        public static <T> T getBean(Class<T> clazz) {
            // Throws NullPointerException if called before Spring has injected the context,
            // because the field starts null.
            return applicationContext.getBean(clazz);
        }

    }
}
