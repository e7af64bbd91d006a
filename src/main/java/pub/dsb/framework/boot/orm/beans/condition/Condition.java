/*
 * Builds a dynamic query condition as an ordered list of segment groups, each tagged AND or OR,
 * plus the page number and page size. Callers start with query(), which resets the group list,
 * then call and() or or() to add a group and append segments to the group that is returned.
 */
package pub.dsb.framework.boot.orm.beans.condition;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import pub.dsb.framework.boot.orm.beans.ICondition;
import pub.dsb.framework.boot.orm.constants.enums.SqlCombinatorEnum;
import pub.dsb.framework.boot.orm.constants.enums.SqlOperatorEnum;

/**
 * 动态sql条件查询默认实现
 *
 */
@Data
public class Condition implements ICondition {

    private List<SegmentGroup> groups;

    /**
     * 分页查询的页码, 从 1 开始
     */
    private long current = 1;

    /**
     * 分页查询的每页条数
     */
    private long size = 10;

    public Condition query() {
        // Must run before and() or or(), because groups starts null and adding a group would
        // throw.
        this.setGroups(Lists.newArrayList());
        return this;
    }

    public SegmentGroup and() {
        SegmentGroup segmentGroup = new SegmentGroup();
        segmentGroup.setSegments(Lists.newArrayList());
        segmentGroup.setSqlCombinator(SqlCombinatorEnum.AND);

        this.getGroups().add(segmentGroup);
        return segmentGroup;
    }

    public SegmentGroup or() {
        SegmentGroup segmentGroup = new SegmentGroup();
        segmentGroup.setSegments(Lists.newArrayList());
        segmentGroup.setSqlCombinator(SqlCombinatorEnum.OR);
        this.getGroups().add(segmentGroup);
        return segmentGroup;
    }

    @Data
    public static class SegmentGroup {
        private List<Segment> segments;

        private SqlCombinatorEnum sqlCombinator;

        /**
         * Returns the same group so that several appends can be chained.
         */
        public SegmentGroup append(Segment segment) {
            this.getSegments().add(segment);
            return this;
        }
    }

    @Data
    @Builder
    public static class Segment {

        private SqlOperatorEnum sqlOperatorEnum;

        private String alias;

        private String value;

    }

}
