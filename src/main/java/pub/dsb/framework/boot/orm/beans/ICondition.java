package pub.dsb.framework.boot.orm.beans;

/**
 * 动态sql查询条件
 *
 */
public interface ICondition {

}
