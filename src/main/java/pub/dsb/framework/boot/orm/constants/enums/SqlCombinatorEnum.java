/*
 * Maps AND and OR to lowercase SQL keywords, padded with spaces for joining conditions.
 */
package pub.dsb.framework.boot.orm.constants.enums;

public enum SqlCombinatorEnum {

    AND(" and "),
    OR(" or ");

    private String value;

    SqlCombinatorEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
