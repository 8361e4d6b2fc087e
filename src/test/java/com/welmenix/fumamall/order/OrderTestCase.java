package com.welmenix.fumamall.order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;

import java.util.List;

import shopserver.OrderRoutes;

/**
 * The order part's screens as a user reaches them: user 1 (13800000000) logged in, MainActivity,
 * the 订单 tab, then one of its status tabs.
 */
abstract class OrderTestCase extends ShopTestCase {
    protected MainActivity main;

    /** Opens the order tab's page (0 全部 ... 4 待评价) and waits for its first answer. */
    protected RecyclerView openOrders(int page) {
        login("13800000000");
        return openOrdersLoggedIn(page);
    }

    protected RecyclerView openOrdersLoggedIn(int page) {
        main = start(MainActivity.class);
        tab(main, 2);
        waitUntil(() -> main.findViewById(R.id.tab) != null);
        return showPage(page);
    }

    /** Taps the order tab's status title and waits for that page's answer. */
    protected RecyclerView showPage(int page) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        click(titles.getChildAt(page));
        RecyclerView list = listOf(page);
        waitUntil(() -> answered(list));
        return list;
    }

    /** Opens the detail of this order from its row in the list, as a tap on the card does. */
    protected OrderDetailActivity openDetail(RecyclerView list, String orderId) {
        tap(list, orderId, R.id.container);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_num).length() > 0);
        return detail;
    }

    /** The server's copy of one of user 1's orders. */
    protected JsonObject order(String orderId) {
        for (JsonObject o : OrderRoutes.orders(server, "1")) {
            if (o.get("oid").getAsString().equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The RecyclerView of the order tab's page (the OrderListFragment of that state). */
    protected RecyclerView listOf(int page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && String.valueOf(page).equals(f.getArguments().getString("state"))
                    && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        throw new AssertionError("no order page " + page);
    }

    /** The orders a list shows. */
    protected static List<OrderListBean> orderRows(RecyclerView list) {
        return rows(list);
    }
}
