/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this API):
 * entity.AbstractExpandableItem, the usual base of an IExpandable bean (e.g. bean.response.ClassifyBean):
 * keeps the expanded flag and the sub items. getLevel() answers 0 (a top row) unless overridden. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        List<T> subItems = getSubItems();
        return subItems != null && subItems.size() > 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
