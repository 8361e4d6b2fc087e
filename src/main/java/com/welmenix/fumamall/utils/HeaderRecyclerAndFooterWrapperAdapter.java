package com.welmenix.fumamall.utils;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Puts header rows above the rows of another adapter. Each header is a layout and a model, set by
 * setHeaderView(headerPos, layoutId, model); headers show in order of headerPos, and
 * onBindHeaderHolder fills one. Rows below the headers are created and bound by the inner adapter
 * with positions counted from its own first row.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseArrayCompat<Header> mHeaders = new SparseArrayCompat<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model);

    public void setHeaderView(int headerPos, int layoutId, Object model) {
        mHeaders.put(headerPos, new Header(layoutId, model));
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    private boolean isHeaderViewType(int viewType) {
        for (int i = 0; i < mHeaders.size(); i++) {
            if (mHeaders.valueAt(i).layoutId == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return mHeaders.valueAt(position).layoutId;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            Header header = mHeaders.valueAt(position);
            onBindHeaderHolder((ViewHolder) holder, mHeaders.keyAt(position), header.layoutId, header.model);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    private static class Header {
        final int layoutId;
        final Object model;

        Header(int layoutId, Object model) {
            this.layoutId = layoutId;
            this.model = model;
        }
    }
}
