/*
 * Exercises the order detail screen opened from a list row. The tests cover the copy button for
 * the order number, the dial intent and full-minus popup of a paid order, a tap on a product, and
 * the pay countdown after an unpaid order is cancelled on the detail. Where they can, expectations
 * are read from the stored order through order(id) rather than written as fixed strings.
 */
package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import java.time.Duration;

public class OrderDetailTest extends OrderTestCase {

    /** A tap on an order opens its detail; 复制 copies the order number. */
    @Test
    public void opensAnOrderAndCopiesItsNumber() {
        OrderDetailActivity detail = openDetail(openOrders(0), "8001");
        String orderNo = order("8001").get("orderNo").getAsString();
        assertEquals("订单待付款", text(detail, R.id.tv_order_state));
        assertEquals(orderNo, text(detail, R.id.tv_order_num));

        click(detail.findViewById(R.id.btn_copy_order_num));
        // The copy is checked through the system clipboard's primary clip, first item, rather than
        // through the screen.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    /** A paid order: 联系客服 dials the service, the full-minus popup lists its activities, a product opens its goods. */
    @Test
    public void paidOrderCallsServiceShowsFullMinusAndOpensAProduct() {
        OrderDetailActivity detail = openDetail(openOrders(2), "8007");
        click(detail.findViewById(R.id.btn_connect));
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data must be "tel:" followed by the number UserSP holds for the service.
        assertEquals("tel:" + UserSP.getServiceTel(detail), dial.getDataString());

        click(detail.findViewById(R.id.iv_full_des));
        RecyclerView names = (RecyclerView) inDialog(R.id.recycleview_full);
        // The popup must list one item per entry of the order's fullMinusNames. The next check
        // keeps an empty list from passing as zero equals zero.
        assertEquals(order("8007").getAsJsonArray("fullMinusNames").size(), names.getAdapter().getItemCount());
        assertEquals(true, names.getAdapter().getItemCount() > 0);
        // The popup is closed first, so the clicks that follow reach the detail itself.
        click(inDialog(R.id.iv_close));

        RecyclerView goods = detail.findViewById(R.id.recycleview_goods);
        // The goods list is measured and laid out by hand in a 1080 by 2000 box. Without a layout
        // pass, findViewHolderForAdapterPosition(0) has no holder to click.
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 2000);
        click(goods.findViewHolderForAdapterPosition(0).itemView);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), product.getComponent().getClassName());
        // The goods screen gets the product id as the string extra "id".
        assertEquals("1002", product.getStringExtra("id"));
    }

    /** After 取消订单 on the detail, the reload stops the old countdown (no text, no automatic cancel). */
    @Test
    public void cancellingOnTheDetailStopsItsCountdown() {
        OrderDetailActivity detail = openDetail(openOrders(1), "8001");
        click(detail.findViewById(R.id.btn_cancel));
        waitUntil(() -> inDialog(R.id.tv_finish) != null);
        click(inDialog(R.id.tv_finish));
        waitUntil(() -> "交易关闭".equals(text(detail, R.id.tv_order_state)));
        // The time left is computed from the wall clock against the stored deadline. Idling one
        // second past it lets any countdown still running reach its end.
        long left = order("8001").get("deadline").getAsLong() - System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 1000));
        // After the cancel the description shows the stored cancelInfo. A countdown still ticking
        // would have replaced that text.
        assertEquals(order("8001").get("cancelInfo").getAsString(), text(detail, R.id.tv_order_desc));
    }
}
