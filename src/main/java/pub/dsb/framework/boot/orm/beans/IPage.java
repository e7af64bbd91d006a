package pub.dsb.framework.boot.orm.beans;

/**
 * 抽象的分页结果 类似于 mybatis 分页
 *
 */
public interface IPage<T> {

}
