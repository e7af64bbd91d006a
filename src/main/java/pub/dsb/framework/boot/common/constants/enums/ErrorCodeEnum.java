/*
 * Error codes that pair a number with a description and can throw an IllegalStateException when a
 * check hits.
 */
package pub.dsb.framework.boot.common.constants.enums;

/**
 * 错误码
 */
public enum ErrorCodeEnum {

    /**
     * 配置文件缺失或错误
     */
    YAML_CONFIG_ERROR(1001, "yaml config error");

    private final int code;
    private final String desc;

    ErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 表达式为 true 时抛出异常
     */
    public void assertTrue(boolean expression, String message) {
        // Throws when the expression is true; YAML_CONFIG_ERROR with message m gives "1001 yaml
        // config error: m".
        if (expression) {
            throw new IllegalStateException(code + " " + desc + ": " + message);
        }
    }
}
