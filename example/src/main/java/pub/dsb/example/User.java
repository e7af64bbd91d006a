/*
 * Result row for DynamicJdbcService: the annotated id getter makes t_user the main table and
 * t_user.id its key column. deptName is read from t_dept.name, joined on t_user.dept_id =
 * t_dept.id with no extra filter.
 */
package pub.dsb.example;

import lombok.Data;

import pub.dsb.framework.boot.orm.annotation.BindField;
import pub.dsb.framework.boot.orm.annotation.DsbTable;

/**
 * t_user, with the name of its t_dept
 */
@Data
public class User {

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
