package com.welmenix.fumamall.start;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.utils.UserSP;

/** The app from its launcher, and the row access the start-path tests share. */
abstract class StartTestCase extends ShopTestCase {

    /** A later launch (the guide was seen): LoadingActivity, its countdown, then MainActivity. */
    protected MainActivity launch() {
        UserSP.setFirst(app());
        return startApp();
    }

    /**
     * The row view at this adapter position, scrolled to and laid out at screen size (not as tall
     * as ShopTestCase's row, so that a row further on comes into view only when scrolled to).
     */
    protected static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        int width = recycler.getResources().getDisplayMetrics().widthPixels;
        int height = recycler.getResources().getDisplayMetrics().heightPixels;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, width, height);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }
}
