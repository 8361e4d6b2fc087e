/*
 * Covers order search started from the order tab. This includes opening the search screen through
 * the toolbar's first menu item, typing on the result screen, history tags, clearing the history,
 * and acting on result rows: deleting through the detail and paying with Alipay or UnionPay. A
 * search is submitted by setting the box text and firing the search editor action, and results are
 * read from the result screen's recycle list. User 1's server-side search history is seeded and
 * checked through OrderRoutes.searchHistory.
 */
package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderPaySuccessActivity;
import com.welmenix.fumamall.feature.order.activity.OrderSearchActivity;
import com.welmenix.fumamall.feature.order.activity.OrderSearchResultActivity;
import com.welmenix.fumamall.feature.order.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import shopserver.OrderRoutes;

public class OrderSearchTest extends OrderTestCase {

    /** Search my orders by a keyword typed on the result screen; the keyword joins the history. */
    @Test
    public void searchesMyOrdersByKeyword() {
        ActivityController<OrderSearchActivity> searchScreen = openSearch();
        OrderSearchActivity search = searchScreen.get();
        // User 1 has no saved keywords yet, so the history block must end up hidden. Waiting for
        // GONE lets the history answer arrive before the test goes on.
        waitUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        // A click on the search box opens the result screen, and the typing happens there.
        click(search.findViewById(R.id.et_search));
        OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
        RecyclerView found = search(result, "米其林");
        waitUntil(() -> !orderRows(found).isEmpty());
        // Exactly these two orders must match, in this order: 8003, then 8008.
        assertEquals(Arrays.asList("8003", "8008"), orderRows(found).stream().map(o -> o.getOid()).collect(Collectors.toList()));
        // The successful search stores the keyword once in user 1's history on the server.
        assertEquals(Collections.singletonList("米其林"), OrderRoutes.searchHistory(server, "1"));

        // Pausing and resuming the search screen is expected to make it reload the history, so the
        // new keyword shows as the first tag.
        searchScreen.pause().resume();
        waitUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.VISIBLE);
        ViewGroup tags = search.findViewById(R.id.fle_history);
        assertEquals("米其林", text(tags.getChildAt(0).findViewById(R.id.tv_content)));
    }

    /** Searching with an empty box shows the code's hint and asks nothing. */
    @Test
    public void emptyKeywordIsRefused() {
        OrderSearchActivity search = openSearch().get();
        click(search.findViewById(R.id.et_search));
        OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
        // An empty keyword is refused: only the toast appears, and the history stays empty.
        search(result, "");
        assertEquals("输入要查询的订单", toast());
        assertTrue(OrderRoutes.searchHistory(server, "1").isEmpty());
    }

    /** A history tag opens the result screen with that keyword, searched at once. */
    @Test
    public void historyTagSearchesAgain() {
        // The keyword is put into the server history before the screen opens, so it becomes the
        // first and only tag.
        OrderRoutes.searchHistory(server, "1").add("玻璃水");
        OrderSearchActivity search = openSearch().get();
        ViewGroup tags = search.findViewById(R.id.fle_history);
        // Both the visible block and at least one tag are awaited, since the block can show before
        // its tags are added.
        waitUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.VISIBLE && tags.getChildCount() > 0);
        click(tags.getChildAt(0).findViewById(R.id.tv_content));
        OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
        // The tag's keyword fills the result screen's box, and the search runs without a key
        // press.
        assertEquals("玻璃水", text(result, R.id.et_search));
        RecyclerView found = result.findViewById(R.id.recycle);
        waitUntil(() -> orderRows(found).size() == 2);
    }

    /** An order deleted in the detail opened from a result row leaves the result list; the other rows stay. */
    @Test
    public void orderDeletedFromTheDetailLeavesTheResults() {
        OrderSearchActivity search = openSearch().get();
        click(search.findViewById(R.id.et_search));
        OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
        RecyclerView found = search(result, "玻璃水");
        // Two orders match this keyword, with 8006 in the second row.
        waitUntil(() -> orderRows(found).size() == 2);
        assertEquals("8006", orderRows(found).get(1).getOid());
        click(shown(found, "8006"));
        OrderDetailActivity detail = next(result, OrderDetailActivity.class);
        waitUntil(() -> "删除订单".equals(text(detail, R.id.btn_cancel)));
        click(detail.findViewById(R.id.btn_cancel));
        click(inDialog(R.id.tv_commit));
        waitUntil(detail::isFinishing);
        // The detail's result code is handed to the result screen through its shadow. With that
        // result, the list drops 8006 and keeps 8002 without a new search.
        shadowOf(result).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        assertEquals(Collections.singletonList("8002"), orderRows(found).stream().map(o -> o.getOid()).collect(Collectors.toList()));
        // After the delete, the server must report state 0 for 8006.
        assertEquals(0, OrderRoutes.orderState(server, "8006"));
    }

    /** 去支付 on a search result pays that order; a paid Alipay answer opens its pay-success screen. */
    @Test
    public void paysAnOrderFoundBySearch() {
        // PayTask.answer is static and shared by every test. The finally block restores 6001, the
        // unpaid answer, so a failure here can't leave later tests paying.
        PayTask.answer = "9000";
        try {
            OrderSearchActivity search = openSearch().get();
            click(search.findViewById(R.id.et_search));
            OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
            RecyclerView found = search(result, "美孚1号");
            waitUntil(() -> orderRows(found).size() == 2);
            // Tapping the pay button of row 8001 opens the pay dialog, whose amount must be the
            // order's realityPrice.
            tap(found, "8001", R.id.btn_pay_order);
            assertEquals("¥" + order("8001").get("realityPrice").getAsString(), text(inDialog(R.id.tv_pay_money)));
            click(inDialog(R.id.btn_pay));
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes the intent from the queue, so the one-slot array
            // keeps the intent the lambda took for the asserts below.
            waitUntil(() -> (started[0] = shadowOf(result).getNextStartedActivity()) != null);
            assertEquals(OrderPaySuccessActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("8001", started[0].getStringExtra("id"));
        } finally {
            PayTask.answer = "6001";
        }
    }

    /** 银联 on a search result starts the UnionPay control with that order's own TN. */
    @Test
    public void unionPayOnASearchResultPaysThatOrdersTransaction() {
        OrderSearchActivity search = openSearch().get();
        click(search.findViewById(R.id.et_search));
        OrderSearchResultActivity result = next(search, OrderSearchResultActivity.class);
        RecyclerView found = search(result, "美孚1号");
        waitUntil(() -> orderRows(found).size() == 2);
        tap(found, "8001", R.id.btn_pay_order);
        click(inDialog(R.id.ll_uppay));
        click(inDialog(R.id.btn_pay));
        // peek leaves the intent queued, so next() can still take the started PayActivity.
        waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(order("8001").get("tn").getAsString(), next(result, PayActivity.class).getIntent().getStringExtra("tn"));
    }

    /** 清空 and its confirmation clear the order search history. */
    @Test
    public void clearsTheOrderSearchHistory() {
        OrderRoutes.searchHistory(server, "1").add("米其林");
        OrderSearchActivity search = openSearch().get();
        ViewGroup tags = search.findViewById(R.id.fle_history);
        // the block is shown from the start: wait for the tags, so the history answer can't come after the clearing
        waitUntil(() -> tags.getChildCount() > 0);
        // iv_delete only opens a confirmation; the history is cleared by tv_commit in that dialog.
        click(search.findViewById(R.id.iv_delete));
        assertEquals("确认删除全部历史记录？", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        // The block hides after the clear, and the server history must be empty as well.
        waitUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        assertTrue(OrderRoutes.searchHistory(server, "1").isEmpty());
    }

    /** The order tab's search action opens the search screen. */
    private ActivityController<OrderSearchActivity> openSearch() {
        // openOrders(0) shows the order tab, whose OrderFragment holds the toolbar with the search
        // action.
        openOrders(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                Toolbar toolbar = f.getView().findViewById(R.id.toolbar);
                // Runs the action of the toolbar's first menu item with no flags, as a tap on it
                // would.
                toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            }
        }
        // The started search activity is wrapped in its controller, so callers can drive its
        // lifecycle with pause and resume.
        return controllerOf(next(main, OrderSearchActivity.class));
    }

    /** Types the keyword into the result screen's box and presses the keyboard's search key. */
    private static RecyclerView search(OrderSearchResultActivity result, String keyword) {
        EditText box = result.findViewById(R.id.et_search);
        box.setText(keyword);
        // Firing IME_ACTION_SEARCH on the box runs its editor action as the keyboard's search key
        // would. The list is returned even when the search is refused.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return result.findViewById(R.id.recycle);
    }
}
