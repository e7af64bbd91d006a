/*
 * One page of results, with the total count and the page numbers that were asked for. The all-args
 * constructor takes records, total, current and size in field order, as DynamicJdbcService calls
 * it.
 */
package pub.dsb.framework.boot.orm.beans.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pub.dsb.framework.boot.orm.beans.IPage;

/**
 * 分页结果默认实现
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Page<T> implements IPage<T> {

    private List<T> records;

    private long total;

    private long current;

    private long size;
}
