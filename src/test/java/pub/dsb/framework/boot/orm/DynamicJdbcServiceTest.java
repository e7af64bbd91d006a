/*
 * Runs DynamicJdbcService against an in-memory H2 database loaded from orm.sql, using two
 * annotated result classes. One has a single joined field; the other has a filtered join shared by
 * two fields plus an ignored field. The tests cover lookup by id, paging with totals, how groups
 * combine, the empty condition and the join rules. Their expected counts and names rest on the
 * rows the script loads.
 */
package pub.dsb.framework.boot.orm;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

import pub.dsb.framework.boot.orm.annotation.BindField;
import pub.dsb.framework.boot.orm.annotation.DsbTable;
import pub.dsb.framework.boot.orm.beans.IDynamicJdbcService;
import pub.dsb.framework.boot.orm.beans.IPage;
import pub.dsb.framework.boot.orm.beans.condition.Condition;
import pub.dsb.framework.boot.orm.beans.jdbc.DynamicJdbcService;
import pub.dsb.framework.boot.orm.constants.enums.SqlOperatorEnum;

class DynamicJdbcServiceTest {

    /**
     * The field is static, so every test instance shares one database. The unique name keeps it
     * apart from other embedded databases in the JVM, and shutdown closes it after the last test.
     */
    private static final EmbeddedDatabase DB = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).addScript("orm.sql").build();
    private final JdbcTemplate jdbcTemplate = new JdbcTemplate(DB);
    private final IDynamicJdbcService<User> users = new DynamicJdbcService<>(jdbcTemplate, User.class);

    @AfterAll
    static void shutdown() {
        DB.shutdown();
    }

    @Test
    void queryByIdReturnsUserWithDeptNameOrNull() {
        // bob's deptName arrives through the LEFT JOIN; an id with no row gives null rather than
        // an exception.
        User bob = users.queryById(2L);
        assertThat(bob.getName()).isEqualTo("bob");
        assertThat(bob.getDeptId()).isEqualTo(1L);
        assertThat(bob.getDeptName()).isEqualTo("Research");
        assertThat(users.queryById(99L)).isNull();
    }

    @Test
    void pageQueryPagesMatchingRowsWithTotal() {
        // Size 2 over 4 matching rows: page 1 binds LIMIT 2 OFFSET 0 and page 2 binds LIMIT 2
        // OFFSET 2, so the two pages hold different names.
        IPage<User> first = users.pageQueryByCondition(nameLike("a", 1));
        IPage<User> second = users.pageQueryByCondition(nameLike("a", 2));
        assertThat(first.getTotal()).isEqualTo(4);
        assertThat(first.getRecords()).hasSize(2);
        assertThat(names(second.getRecords())).hasSize(2).doesNotContainAnyElementsOf(names(first.getRecords()));
        assertThat(names(first.getRecords())).contains("alice");
    }

    @Test
    void groupsUseTheirOwnCombinatorAndAreJoinedWithAnd() {
        Condition condition = new Condition().query();
        // The first group keeps ages 25 to 40, with the values bound as strings. The second keeps
        // the names bob, carol or dave. Groups are joined by AND, so only bob and dave satisfy
        // both.
        condition.and().append(segment("t_user.age", SqlOperatorEnum.GE, "25")).append(segment("t_user.age", SqlOperatorEnum.LE, "40"));
        condition.or().append(segment("t_user.name", SqlOperatorEnum.EQ, "bob"))
                .append(segment("t_user.name", SqlOperatorEnum.EQ, "carol"))
                .append(segment("t_user.name", SqlOperatorEnum.EQ, "dave"));
        assertThat(names(users.queryByCondition(condition))).containsExactlyInAnyOrder("bob", "dave");
    }

    @Test
    void conditionWithoutGroupSelectsAllRows() {
        // Neither a bare Condition nor one after query() has groups, so the WHERE text is 1=1 and
        // all five rows return.
        assertThat(users.queryByCondition(new Condition())).hasSize(5);
        assertThat(users.queryByCondition(new Condition().query())).hasSize(5);
    }

    @Test
    void ignoredBindFieldIsNotJoinedAndJoinFilterApplies() {
        // deptName and deptCode share one join text, so the set keeps a single LEFT JOIN. The
        // ignored note, if joined, would make the query fail on its table.
        List<EnabledDeptUser> rows = new DynamicJdbcService<>(jdbcTemplate, EnabledDeptUser.class).queryByCondition(new Condition());
        assertThat(rows).hasSize(5);
        EnabledDeptUser alice = rows.stream().filter(row -> row.getId() == 1L).findFirst().get();
        EnabledDeptUser carol = rows.stream().filter(row -> row.getId() == 3L).findFirst().get();
        assertThat(alice.getDeptName()).isEqualTo("Research");
        assertThat(alice.getDeptCode()).isEqualTo("R");
        // Because the filter sits in the ON clause, carol's row survives with both joined columns
        // null instead of being dropped.
        assertThat(carol.getDeptName()).isNull();
        assertThat(carol.getDeptCode()).isNull();
        assertThat(alice.getNote()).isNull();
    }

    /**
     * Builds a name-contains condition with page size 2 for the given 1-based page.
     */
    private static Condition nameLike(String name, long current) {
        Condition condition = new Condition().query();
        condition.and().append(segment("t_user.name", SqlOperatorEnum.LIKE, "%" + name + "%"));
        condition.setCurrent(current);
        condition.setSize(2);
        return condition;
    }

    private static Condition.Segment segment(String alias, SqlOperatorEnum operator, String value) {
        return Condition.Segment.builder().alias(alias).sqlOperatorEnum(operator).value(value).build();
    }

    private static List<String> names(List<User> rows) {
        return rows.stream().map(User::getName).collect(Collectors.toList());
    }

    /**
     * Mirrors the example User: t_user is the main table, and deptName comes from t_dept.name over
     * dept_id.
     */
    @Data
    public static class User {
        private Long id;
        private String name;
        private Long deptId;
        private String deptName;

        @DsbTable("t_user")
        public Long getId() {
            return id;
        }

        @BindField(value = "name", table = "t_dept", join = "dept_id", relation = "id", filter = "")
        public String getDeptName() {
            return deptName;
        }
    }

    /**
     * Two fields over the same filtered join, and one ignored field over a table that does not exist.
     */
    @Data
    public static class EnabledDeptUser {
        private Long id;
        private String deptName;
        private String deptCode;
        private String note;

        @DsbTable("t_user")
        public Long getId() {
            return id;
        }

        @BindField(value = "name", table = "t_dept", join = "dept_id", relation = "id", filter = "t_dept.enabled = TRUE")
        public String getDeptName() {
            return deptName;
        }

        @BindField(value = "code", table = "t_dept", join = "dept_id", relation = "id", filter = "t_dept.enabled = TRUE")
        public String getDeptCode() {
            return deptCode;
        }

        @BindField(value = "note", table = "t_none", join = "id", relation = "id", filter = "", ignore = true)
        public String getNote() {
            return note;
        }
    }
}
