package com.welmenix.fumamall.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.home.adapter.HomeAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home tab as a user reaches it, and small ways to look at and tap what it shows. */
abstract class HomeCase extends ShopTestCase {

    @After
    public void resetLocation() {
        AMapLocationClient.city = "青岛市";
    }

    /** The main screen, its home tab filled (banner and sections) from the server. */
    protected static MainActivity startHome() {
        MainActivity main = start(MainActivity.class);
        settle();
        idleUntil(() -> home(main).getData().size() > 0 && bannerPages(main) > 0);
        settle();
        return main;
    }

    /** Lets a second of the app's clock pass: delayed starts and animations (pull to refresh) run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static HomeAdapter home(Activity main) {
        return (HomeAdapter) ((RecyclerView) main.findViewById(R.id.recycle)).getAdapter();
    }

    protected static ViewPager bannerPager(Activity main) {
        return (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
    }

    protected static int bannerPages(Activity main) {
        ViewPager pager = bannerPager(main);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Turns the banner to this page (at once, even while it turns by itself) and taps it. */
    protected static void tapBanner(Activity main, int page) {
        ViewPager pager = bannerPager(main);
        pager.setCurrentItem((page + 1) % bannerPages(main), false);
        pager.setCurrentItem(page, false);
        layout(main.findViewById(R.id.recycle));
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("banner page " + page + " not shown");
    }

    /** Taps row i (an adapter position) of a list. */
    protected static void tapRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Taps what shows this text in a list: the view itself or the row around it, whichever listens. */
    protected static void tapText(RecyclerView list, String text) {
        tapText(list, text, 0);
    }

    /** The same, among the rows from this adapter position on (past a list's header rows). */
    protected static void tapText(RecyclerView list, String text, int fromPosition) {
        layout(list);
        View view = null;
        for (int i = fromPosition; view == null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            view = row == null ? null : findText(row.itemView, text);
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" not shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown dialog holding a view with this id. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    protected static View child(View parent, int... path) {
        View view = parent;
        for (int i : path) {
            view = ((ViewGroup) view).getChildAt(i);
        }
        return view;
    }
}
