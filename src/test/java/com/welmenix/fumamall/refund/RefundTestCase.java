package com.welmenix.fumamall.refund;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;
import com.welmenix.fumamall.feature.order.fragment.OrderListReundFragment;

/**
 * Refunds and evaluations as a user reaches them: user 1 (13800000000) logged in, the app from its
 * launcher to MainActivity, the 订单 tab, then one of its pages (0 全部 ... 4 待评价, 5 退款/售后).
 */
abstract class RefundTestCase extends ShopTestCase {
    protected MainActivity main;

    /** Logs user 1 in, walks from the launcher to MainActivity and opens the order tab's page. */
    protected RecyclerView openOrders(int page) {
        login("13800000000");
        main = startApp();
        tab(main, 2);
        waitUntil(() -> main.findViewById(R.id.tab) != null);
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        click(titles.getChildAt(page));
        waitUntil(() -> list(page) != null);
        RecyclerView list = list(page);
        waitUntil(() -> !rows(list).isEmpty());
        return list;
    }

    /** The list of the order tab's page: an OrderListFragment of that state, or the refund page 5. */
    private RecyclerView list(int page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean mine = page == 5 ? f instanceof OrderListReundFragment
                    : f instanceof OrderListFragment && String.valueOf(page).equals(f.getArguments().getString("state"));
            if (mine && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /**
     * Adds a photo through the grid's add cell (its last cell): the camera and storage are granted,
     * the device holds one photo, the picker picks it, and the upload's answer reaches the screen.
     */
    protected void addPhoto(Activity screen, RecyclerView grid) {
        putPhotoOnDevice("damage.png");
        int cells = grid.getAdapter().getItemCount();
        click(row(grid, cells - 1).findViewById(R.id.iv_pic));
        PictureSelectorActivity picker = next(screen, PictureSelectorActivity.class);
        View decor = picker.getWindow().getDecorView();
        find(decor, GridView.class).performItemClick(null, 0, 0);
        click(findAll(decor, TextView.class).stream().filter(view -> text(view).startsWith("已完成")).findFirst().get());
        answer(screen, picker);
        waitUntil(() -> grid.getAdapter().getItemCount() == cells + 1);
    }

    /** Turns the shown picker's wheel to this position and confirms it (完成). */
    protected static void pick(int position) {
        View finish = inDialog(R.id.tv_finish);
        NumberPicker wheel = find(finish.getRootView(), NumberPicker.class);
        wheel.setValue(position);
        click(finish);
    }

    /** The row of the order list of this order. */
    protected static OrderListBean orderRow(RecyclerView list, String orderId) {
        for (OrderListBean row : ShopTestCase.<OrderListBean>rows(list)) {
            if (orderId.equals(row.getOid())) {
                return row;
            }
        }
        throw new AssertionError("no row of order " + orderId);
    }

    /** The row of the refund list of this refund. */
    protected static OrderListBean refundRow(RecyclerView list, String refundId) {
        for (OrderListBean row : ShopTestCase.<OrderListBean>rows(list)) {
            if (refundId.equals(row.getRefundId())) {
                return row;
            }
        }
        return null;
    }
}
