/*
 * Builds SELECT statements for one result class from annotations on its getters and runs them
 * through JdbcTemplate. The constructor fixes the select list, the FROM text with its LEFT JOINs,
 * and the id column once. Each query then fills a DynamicSqlMethod template with these and a WHERE
 * text. where turns a Condition's groups into placeholder SQL and collects the bound values in the
 * same order. BeanPropertyRowMapper maps the columns, AS aliases included, back onto the class.
 */
package pub.dsb.framework.boot.orm.beans.jdbc;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import pub.dsb.framework.boot.orm.annotation.BindField;
import pub.dsb.framework.boot.orm.annotation.DsbTable;
import pub.dsb.framework.boot.orm.beans.DynamicMapper;
import pub.dsb.framework.boot.orm.beans.ICondition;
import pub.dsb.framework.boot.orm.beans.IDynamicJdbcService;
import pub.dsb.framework.boot.orm.beans.IPage;
import pub.dsb.framework.boot.orm.beans.condition.Condition;
import pub.dsb.framework.boot.orm.beans.page.Page;
import pub.dsb.framework.boot.orm.constants.enums.DynamicSqlMethod;
import pub.dsb.framework.boot.orm.constants.enums.SqlCombinatorEnum;

/**
 * 基于 JdbcTemplate 的动态查询
 *
 * 表与字段取自结果类 getter 上的注解: {@link DsbTable} 所在属性为主表 ID, {@link BindField} 为关联表字段
 */
public class DynamicJdbcService<R> implements IDynamicJdbcService<R>, DynamicMapper<R> {

    private final JdbcTemplate jdbcTemplate;
    private final RowMapper<R> rowMapper;

    /**
     * 查询列: 主表.* 与关联表字段
     */
    private final String columns;

    /**
     * 主表及其 LEFT JOIN
     */
    private final String tables;

    /**
     * 主表.ID 列
     */
    private final String idColumn;

    public DynamicJdbcService(JdbcTemplate jdbcTemplate, Class<R> resultClass) {
        this.jdbcTemplate = jdbcTemplate;
        this.rowMapper = new BeanPropertyRowMapper<>(resultClass);

        // If several getters carry DsbTable, the last one in descriptor order sets the table and
        // id. The property name, not a column name, becomes the id column.
        PropertyDescriptor[] properties = BeanUtils.getPropertyDescriptors(resultClass);
        String table = null;
        String id = null;
        for (PropertyDescriptor property : properties) {
            DsbTable dsbTable = getterAnnotation(property, DsbTable.class);
            if (dsbTable != null) {
                table = dsbTable.value();
                id = property.getName();
            }
        }

        // The main table's columns come first, then one aliased column per BindField; the example
        // User gives t_user.*, t_dept.name AS deptName.
        List<String> columns = new ArrayList<>();
        columns.add(table + ".*");
        // The set is keyed by the whole join text and keeps insertion order, so two fields over
        // the same table, keys and filter add only one LEFT JOIN.
        Set<String> joins = new LinkedHashSet<>();
        for (PropertyDescriptor property : properties) {
            BindField bindField = getterAnnotation(property, BindField.class);
            // Ignored fields add neither a column nor a join, so their table is never read and the
            // property stays null.
            if (bindField == null || bindField.ignore()) {
                continue;
            }
            columns.add(bindField.table() + "." + bindField.value() + " AS " + property.getName());
            String join = " LEFT JOIN " + bindField.table() + " ON " + table + "." + bindField.join()
                    + " = " + bindField.table() + "." + bindField.relation();
            // The filter goes into the ON clause, so main rows without a matching joined row still
            // appear, with the joined columns null.
            joins.add(StringUtils.isEmpty(bindField.filter()) ? join : join + " AND " + bindField.filter());
        }
        this.columns = String.join(", ", columns);
        this.tables = table + String.join("", joins);
        this.idColumn = table + "." + id;
    }

    @Override
    public R queryById(Serializable id) {
        String sql = String.format(DynamicSqlMethod.QUERY_BY_ID.getSql(), columns, tables, idColumn, "?");
        // singleResult gives null when no row matches and throws when more than one row does.
        return DataAccessUtils.singleResult(jdbcTemplate.query(sql, rowMapper, id));
    }

    @Override
    public List<R> queryByCondition(ICondition condition) {
        List<Object> args = new ArrayList<>();
        String sql = String.format(DynamicSqlMethod.QUERY_BY_CONDITION.getSql(), columns, tables, where(condition, args));
        return jdbcTemplate.query(sql, rowMapper, args.toArray());
    }

    @Override
    public IPage<R> pageQueryByCondition(ICondition condition) {
        Condition pageCondition = (Condition) condition;
        List<Object> args = new ArrayList<>();
        String where = where(condition, args);
        // The count reuses the WHERE text and its values but not the select list. It runs before
        // the paging values are added to args.
        Long total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + tables + " WHERE " + where, Long.class, args.toArray());

        // Size is added first, then the offset, both after the WHERE values, in the order the
        // LIMIT ? and OFFSET ? texts go to the template. Current 3 with size 10 binds 10 and 20.
        args.add(pageCondition.getSize());
        args.add((pageCondition.getCurrent() - 1) * pageCondition.getSize());
        String sql = String.format(DynamicSqlMethod.PAGE_QUERY_BY_CONDITION.getSql(), columns, tables, where, "LIMIT ?", "OFFSET ?");
        List<R> records = jdbcTemplate.query(sql, rowMapper, args.toArray());
        return new Page<>(records, total, pageCondition.getCurrent(), pageCondition.getSize());
    }

    /**
     * 每组为 (条件 组内连接符 条件 ...), 组与组之间 and 连接; 条件值加入 args
     */
    private String where(ICondition condition, List<Object> args) {
        // A Condition with no groups yields 1=1, so the WHERE stays valid and every row is
        // selected.
        List<Condition.SegmentGroup> groups = ((Condition) condition).getGroups();
        if (CollectionUtils.isEmpty(groups)) {
            return "1=1";
        }
        List<String> groupSqls = new ArrayList<>();
        for (Condition.SegmentGroup group : groups) {
            List<String> segmentSqls = new ArrayList<>();
            for (Condition.Segment segment : group.getSegments()) {
                // Each segment is written as alias, operator and placeholder, such as t_user.age
                // >= ?. Its value goes to the same position in args, while the alias itself is
                // written into the SQL text.
                segmentSqls.add(segment.getAlias() + segment.getSqlOperatorEnum().getValue() + "?");
                args.add(segment.getValue());
            }
            groupSqls.add("(" + String.join(group.getSqlCombinator().getValue(), segmentSqls) + ")");
        }
        // Parentheses let each group keep its own combinator inside them while the groups are
        // joined by AND. An AND group over two ages and an OR group over three names therefore
        // keep only rows that satisfy both.
        return String.join(SqlCombinatorEnum.AND.getValue(), groupSqls);
    }

    private static <A extends Annotation> A getterAnnotation(PropertyDescriptor property, Class<A> type) {
        // A property without a getter gives null; findAnnotation also searches overridden methods
        // up the hierarchy.
        Method getter = property.getReadMethod();
        return getter == null ? null : AnnotationUtils.findAnnotation(getter, type);
    }
}
