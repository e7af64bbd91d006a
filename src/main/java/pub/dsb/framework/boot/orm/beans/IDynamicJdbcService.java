package pub.dsb.framework.boot.orm.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 动态查询, 不涉及事务操作
 *
 */
public interface IDynamicJdbcService<R> {

    /**
     * 根据 ID 查询单条
     */
    R queryById(Serializable id);

    /**
     * 根据条件动态查询
     */
    List<R> queryByCondition(ICondition condition);

    /**
     * 根据条件动态分页查询
     */
    IPage<R> pageQueryByCondition(ICondition condition);

}
