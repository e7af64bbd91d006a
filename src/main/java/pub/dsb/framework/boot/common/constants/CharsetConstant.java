/*
 * Holds the charset name that the decrypt settings start from.
 */
package pub.dsb.framework.boot.common.constants;

/**
 * 字符编码
 */
public class CharsetConstant {

    public static final String UTF_8 = "UTF-8";
}
