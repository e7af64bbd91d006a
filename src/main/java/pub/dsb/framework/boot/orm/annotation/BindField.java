package pub.dsb.framework.boot.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段绑定
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BindField {

    /**
     * 绑定字段
     */
    String value();

    /**
     * 关联表
     */
    String table();

    /**
     * 表连接
     */
    String join();

    /**
     * 附加条件
     */
    String filter();

    /**
     * 暂时支持等值关联
     *
     * @see #join 是左侧
     */
    String relation();

    /**
     * 是否忽略
     */
    boolean ignore() default false;
}
