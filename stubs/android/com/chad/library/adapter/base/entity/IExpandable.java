/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this API): entity.IExpandable,
 * a row whose sub rows BaseQuickAdapter.expand/collapse insert into and take out of the list. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting depth, 0 for a top row; getParentPosition looks upward for a row of lower level. */
    int getLevel();
}
