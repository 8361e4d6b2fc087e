package com.welmenix.fumamall.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Feeds an AutoFlowLayout: one view per item of the list, made by getView.
 */
public abstract class FlowAdapter<T> {

    private List<T> mList;

    public FlowAdapter(List<T> list) {
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int position);
}
