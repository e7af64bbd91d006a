package pub.dsb.framework.boot.orm.constants.enums;

public enum SqlOperatorEnum {

    /**
     * The spaces on both sides let the value sit between a column and its value.
     */
    EQ(" = "),
    NE(" <> "),
    GT(" > "),
    GE(" >= "),
    LT(" < "),
    LE(" <= "),
    LIKE(" like ");

    private String value;

    SqlOperatorEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
