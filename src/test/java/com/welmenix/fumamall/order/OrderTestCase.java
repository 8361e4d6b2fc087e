package com.welmenix.fumamall.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        ((RadioButton) tabs.getChildAt(2)).performClick();
        waitUntil(() -> main.findViewById(R.id.tab) != null);
        return showPage(page);
    }

    /** Taps the order tab's status title and waits for that page's answer. */
    protected RecyclerView showPage(int page) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        titles.getChildAt(page).performClick();
        RecyclerView list = listOf(page);
        waitUntil(() -> answered(list));
        return list;
    }

    /** Taps a button of this order's row. */
    protected static void tap(RecyclerView list, String orderId, int buttonId) {
        row(list, orderId).findViewById(buttonId).performClick();
    }

    /** Opens the detail of this order from its row in the list, as a tap on the card does. */
    protected OrderDetailActivity openDetail(RecyclerView list, String orderId) {
        tap(list, orderId, R.id.container);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_num).length() > 0);
        return detail;
    }

    /** The view of this id in the newest dialog showing that has one (null if none). */
    protected static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    /**
     * Like idleUntil, and lets the main looper's clock run on (100 ms a round) so that the
     * refresh layout's animations end and start their loads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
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

    /** The list's answer has arrived: rows, or the empty view (shown once an answer came). */
    protected static boolean answered(RecyclerView list) {
        return !rows(list).isEmpty() || emptyShown(list);
    }

    protected static boolean emptyShown(RecyclerView list) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return rows(list).isEmpty() && holder != null
                && ((ViewGroup) holder.itemView).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @SuppressWarnings("unchecked")
    protected static List<OrderListBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<OrderListBean, ?>) list.getAdapter()).getData();
    }

    /** The row of this order (laid out so that it has a view holder). */
    protected static View row(RecyclerView list, String orderId) {
        List<OrderListBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOid().equals(orderId)) {
                layout(list);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of order " + orderId);
    }

    /** Builds the activity the last click started, the way Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }
}
