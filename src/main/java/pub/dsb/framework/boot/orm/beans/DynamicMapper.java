package pub.dsb.framework.boot.orm.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 动态mapper 作为拓展
 *
 */
public interface DynamicMapper<T> {

    /**
     * 根据 ID 查询单条
     */
    T queryById(Serializable id);

    /**
     * 根据条件动态查询
     */
    List<T> queryByCondition(ICondition condition);

    /**
     * 根据条件动态分页查询
     */
    IPage<T> pageQueryByCondition(ICondition condition);

}
