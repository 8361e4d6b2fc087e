/*
 * Tests rating goods from the 待评价 list, from an order's detail and from a search result, and the
 * page listing an order's evaluations. form waits for the form's goods lines and lays the list out
 * so its rows exist as views; rateThree sets a rating bar to its third star with a raw touch
 * event. After each submission the test reads the stored evaluations and order state from the
 * server, passes the form with its caller to answer, and waits for that screen to ask again.
 */
package com.welmenix.fumamall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderEvaluateActivity;
import com.welmenix.fumamall.feature.order.activity.OrderSearchResultActivity;
import com.welmenix.fumamall.feature.order.activity.PublishEvaluateActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import java.time.Duration;

import shopserver.EvaluateRoutes;
import shopserver.OrderRoutes;

public class EvaluateTest extends RefundTestCase {

    /** The evaluation form, once its lines have come and are laid out. */
    private PublishEvaluateActivity form(Activity from, int lines) {
        PublishEvaluateActivity form = next(from, PublishEvaluateActivity.class);
        RecyclerView goods = form.findViewById(R.id.recycleview);
        waitUntil(() -> goods.getAdapter().getItemCount() == lines);
        // Laying the list out makes its first rows exist as views, so callers can look them up by
        // position.
        row(goods, 0);
        return form;
    }

    /** Touches the rating bar at its third star. */
    private static void rateThree(View bar) {
        // The code takes each star to be as wide as the bar's inner height, with stars 4dp apart.
        float size = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        float gap = 4 * bar.getResources().getDisplayMetrics().density;
        // 2.5 star pitches from the left edge lands inside the third star: with size 40 and gap 4,
        // x is 110, between its start at 88 and its end at 128.
        float x = bar.getPaddingLeft() + 2.5f * (size + gap);
        // A single ACTION_UP at mid-height sets the rating, as the 较好 label checked below shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, size / 2, 0));
    }

    /** Stars, text and a photo for received goods; the order then leaves 待评价. */
    @Test
    public void evaluatesReceivedGoods() {
        RecyclerView toEvaluate = openOrders(4);
        tap(toEvaluate, "8004", R.id.btn_evaluate);
        PublishEvaluateActivity form = form(main, 2);
        RecyclerView goods = form.findViewById(R.id.recycleview);
        View first = row(goods, 0);
        // An untouched line starts at 非常棒; three stars turn it into 较好.
        assertEquals("非常棒", text(first.findViewById(R.id.tv_status)));
        rateThree(first.findViewById(R.id.ratingbar));
        assertEquals("较好", text(first.findViewById(R.id.tv_status)));
        type(first.findViewById(R.id.et_evaluate), "机油不错，就是物流慢了点");
        addPhoto(form, first.findViewById(R.id.recycleview_pic));
        tapMenu(form);
        waitUntil(form::isFinishing);
        assertEquals("评价成功", toast());
        assertEquals(11, shadowOf(form).getResultCode());

        JsonArray evaluations = EvaluateRoutes.evaluations(server, "8004");
        assertEquals(2, evaluations.size());
        JsonObject rated = evaluations.get(0).getAsJsonObject();
        assertEquals("80041", rated.get("orderDetailId").getAsString());
        assertEquals("3", rated.get("stars").getAsString());
        assertEquals("机油不错，就是物流慢了点", rated.get("content").getAsString());
        assertEquals(1, rated.getAsJsonArray("picUrlList").size());
        // The second line is never touched and is sent with the default five stars, so both lines
        // are submitted.
        assertEquals("5", evaluations.get(1).getAsJsonObject().get("stars").getAsString());
        assertEquals(OrderRoutes.SUCCESS, OrderRoutes.orderState(server, "8004"));
        answer(main, form);
        // The order is SUCCESS on the server, so the reloaded 待评价 list no longer holds it.
        waitUntil(() -> ShopTestCase.<OrderListBean>rows(toEvaluate).stream().noneMatch(o -> o.getOid().equals("8004")));
    }

    /** An order of seven goods scrolled to its end: the last line shows its own stars and text, and keeps what is typed there. */
    @Test
    public void eachLineOfALongOrderKeepsItsOwnStarsAndText() {
        // Adds five copies of the seeded lines to order 8004 on the server before the app asks for
        // it, taking its first and second lines in turn, with ids 80043 to 80047, so the order has
        // seven lines; deepCopy keeps the new oid off the seeded lines.
        JsonArray lines = OrderRoutes.orders(server, "1").stream().filter(o -> o.get("oid").getAsString().equals("8004"))
                .findFirst().get().getAsJsonArray("orderDetailList");
        for (int i = 3; i <= 7; i++) {
            JsonObject line = lines.get(i % 2).getAsJsonObject().deepCopy();
            line.addProperty("oid", "8004" + i);
            lines.add(line);
        }
        RecyclerView toEvaluate = openOrders(4);
        tap(toEvaluate, "8004", R.id.btn_evaluate);
        PublishEvaluateActivity form = next(main, PublishEvaluateActivity.class);
        RecyclerView goods = form.findViewById(R.id.recycleview);
        waitUntil(() -> goods.getAdapter().getItemCount() == 7 && goods.findViewHolderForAdapterPosition(0) != null);
        View first = goods.findViewHolderForAdapterPosition(0).itemView;
        rateThree(first.findViewById(R.id.ratingbar));
        type(first.findViewById(R.id.et_evaluate), "机油不错");
        while (goods.canScrollVertically(1)) {   // a finger drags the list up to its end
            // Scrolling 40px at a time and idling between steps lets the list bind rows as a drag
            // would, until it can scroll no further down.
            goods.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View last = goods.findViewHolderForAdapterPosition(6).itemView;
        // The last line must show its own defaults, 非常棒 and empty text; a row still holding the
        // first line's state would read 较好 [机油不错].
        assertEquals("非常棒 []", text(last, R.id.tv_status) + " [" + text(last, R.id.et_evaluate) + "]");
        type(last.findViewById(R.id.et_evaluate), "滤芯也好");
        tapMenu(form);
        waitUntil(form::isFinishing);

        JsonArray evaluations = EvaluateRoutes.evaluations(server, "8004");
        JsonObject rated = evaluations.get(0).getAsJsonObject();
        assertEquals("80041 3 机油不错", rated.get("orderDetailId").getAsString() + " "
                + rated.get("stars").getAsString() + " " + rated.get("content").getAsString());
        // Index 6 is the seventh line, so the text typed on the last row is stored against that
        // line and not against the first.
        assertEquals("滤芯也好", evaluations.get(6).getAsJsonObject().get("content").getAsString());
    }

    /** From the order's detail: after the evaluation the detail reloads and offers 查看评价. */
    @Test
    public void evaluatingFromTheDetailReloadsIt() {
        RecyclerView toEvaluate = openOrders(4);
        tap(toEvaluate, "8008", R.id.container);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        // Once the detail has loaded, its pay button reads 评价 for this order, and that button
        // opens the form.
        waitUntil(() -> text(detail.findViewById(R.id.btn_pay)).equals("评价"));
        click(detail.findViewById(R.id.btn_pay));
        PublishEvaluateActivity form = form(detail, 2);
        tapMenu(form);
        waitUntil(form::isFinishing);
        answer(detail, form);
        waitUntil(() -> text(detail.findViewById(R.id.btn_pay)).equals("查看评价"));
        // The detail sets its own result code to 11, the same code the form finished with in the
        // list test.
        assertEquals(11, shadowOf(detail).getResultCode());
        assertEquals(OrderRoutes.SUCCESS, OrderRoutes.orderState(server, "8008"));
    }

    /** From a search result: after the evaluation the result list asks again. */
    @Test
    public void evaluatingFromASearchResultReloadsIt() {
        login("13800000000");
        // The search screen is started directly with the content extra HX7, which here finds only
        // order 8004.
        OrderSearchResultActivity result = start(new Intent(app(), OrderSearchResultActivity.class).putExtra("content", "HX7"),
                OrderSearchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.recycle);
        waitUntil(() -> rows(found).size() == 1);
        tap(found, "8004", R.id.btn_evaluate);
        PublishEvaluateActivity form = form(result, 2);
        tapMenu(form);
        waitUntil(form::isFinishing);
        answer(result, form);
        // The stored order is already SUCCESS, so a row with that state shows that the result list
        // asked again.
        waitUntil(() -> orderRow(found, "8004").getOrderState() == OrderRoutes.SUCCESS);
    }

    /** An evaluated order's evaluations, with the seller's reply. */
    @Test
    public void showsAnOrdersEvaluationsWithTheReply() {
        // The reply is stored before the list opens, so the evaluations page gets it on its first
        // request.
        EvaluateRoutes.reply(server, "8005", "80051", "感谢支持，欢迎再次光临");
        RecyclerView all = openOrders(0);
        tap(all, "8005", R.id.btn_once_order);
        OrderEvaluateActivity evaluations = next(main, OrderEvaluateActivity.class);
        RecyclerView list = evaluations.findViewById(R.id.recycleview);
        waitUntil(() -> rows(list).size() == 1);
        View first = row(list, 0);
        assertEquals("正品机油，发货很快，包装严实。", text(first.findViewById(R.id.tv_evaluate)));
        assertEquals("商家回复：感谢支持，欢迎再次光临", text(first.findViewById(R.id.tv_evaluate_reply)));
        assertTrue(text(first.findViewById(R.id.tv_name)).startsWith("美孚1号"));
        assertFalse(first.findViewById(R.id.recycleview_pic).isShown());
        assertFalse(evaluations.findViewById(R.id.btn_refresh_again).isShown());
    }

    /** The evaluations refused (the login has run out) show the retry block; 重新加载 asks again. */
    @Test
    public void failedEvaluationsShowRetryWhichReloads() {
        RecyclerView all = openOrders(0);
        // The token is changed after the order list has loaded, so only the evaluations request is
        // refused.
        UserSP.setToken(app(), "expired-token");
        tap(all, "8005", R.id.btn_once_order);
        OrderEvaluateActivity evaluations = next(main, OrderEvaluateActivity.class);
        waitUntil(() -> evaluations.findViewById(R.id.btn_refresh_again).isShown());
        assertFalse(evaluations.findViewById(R.id.refreshLayout).isShown());

        // Logging in again before the retry lets the second request succeed, which hides the error
        // block.
        login("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the user reads the page
        click(evaluations.findViewById(R.id.btn_refresh_again));
        RecyclerView list = evaluations.findViewById(R.id.recycleview);
        waitUntil(() -> rows(list).size() == 1);
        assertFalse(evaluations.findViewById(R.id.ll_net_error).isShown());
    }
}
