package pub.dsb.framework.boot.orm.beans;

import java.util.List;

/**
 * 抽象的分页结果 类似于 mybatis 分页
 *
 */
public interface IPage<T> {

    /**
     * 当前页数据
     */
    List<T> getRecords();

    /**
     * 总条数
     */
    long getTotal();
}
