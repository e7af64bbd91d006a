/*
 * Pairs each dynamic query method name with a description and a String.format SQL template whose
 * %s slots take the column list, the table and the conditions.
 */
package pub.dsb.framework.boot.orm.constants.enums;

public enum DynamicSqlMethod {

    /**
     * The four slots are the columns, the table, the key column and the key value, compared with
     * =.
     */
    QUERY_BY_ID("queryById", "根据ID 查询一条数据", "SELECT %s FROM %s WHERE %s=%s"),
    QUERY_BY_CONDITION("queryByCondition", "根据复合条件查询数据", "SELECT %s FROM %s WHERE %s"),
    PAGE_QUERY_BY_CONDITION("pageQueryByCondition", "根据复合条件进行分页查询数据", "SELECT %s FROM %s WHERE %s %s %s");

    private final String method;
    private final String desc;
    private final String sql;

    DynamicSqlMethod(String method, String desc, String sql) {
        this.method = method;
        this.desc = desc;
        this.sql = sql;
    }

    public String getMethod() {
        return method;
    }

    public String getDesc() {
        return desc;
    }

    public String getSql() {
        return sql;
    }
}
