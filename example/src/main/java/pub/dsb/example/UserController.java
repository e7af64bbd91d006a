/*
 * Exposes users through IDynamicJdbcService: a lookup by id, and a paged list that can be narrowed
 * by a name fragment. The list endpoint builds a Condition, sets the page numbers on it and lets
 * the service turn it into SQL.
 */
package pub.dsb.example;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import pub.dsb.framework.boot.orm.beans.IDynamicJdbcService;
import pub.dsb.framework.boot.orm.beans.IPage;
import pub.dsb.framework.boot.orm.beans.condition.Condition;
import pub.dsb.framework.boot.orm.constants.enums.SqlOperatorEnum;

@RestController
public class UserController {

    private final IDynamicJdbcService<User> userService;

    public UserController(IDynamicJdbcService<User> userService) {
        this.userService = userService;
    }

    @GetMapping("/users/{id}")
    public User user(@PathVariable Long id) {
        return userService.queryById(id);
    }

    @GetMapping("/users")
    public IPage<User> users(@RequestParam(required = false) String name,
                             @RequestParam(defaultValue = "1") long current,
                             @RequestParam(defaultValue = "10") long size) {
        Condition condition = new Condition().query();
        // A blank or absent name adds no group, so the service's WHERE text falls back to 1=1 and
        // every user is paged.
        if (StringUtils.hasText(name)) {
            // The alias goes into the SQL text as it stands, and the %-wrapped value is bound;
            // name "al" becomes t_user.name like ? with %al%.
            condition.and().append(Condition.Segment.builder()
                    .alias("t_user.name").sqlOperatorEnum(SqlOperatorEnum.LIKE).value("%" + name + "%").build());
        }
        // current is 1-based: current 2 with size 10 reads rows 11 to 20.
        condition.setCurrent(current);
        condition.setSize(size);
        return userService.pageQueryByCondition(condition);
    }
}
