package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;

import org.junit.Test;

import java.time.Duration;

import shopserver.OrderRoutes;

/** Cancel, remind, confirm receipt and delete, from the order list and the detail. */
public class OrderActionsTest extends OrderTestCase {

    /** 取消订单 on an unpaid order, a reason picked from the server's list, 完成. */
    @Test
    public void cancelsAnUnpaidOrderWithAReason() {
        RecyclerView unpaid = openOrders(1);
        tap(unpaid, "8001", R.id.btn_cancel_order);
        waitUntil(() -> inDialog(R.id.tv_finish) != null);
        NumberPicker reasons = find(inDialog(R.id.tv_finish).getRootView(), NumberPicker.class);
        assertEquals("卖家缺货", reasons.getDisplayedValues()[2]);
        reasons.setValue(2);
        click(inDialog(R.id.tv_finish));

        waitUntil(() -> emptyShown(unpaid));
        assertEquals("取消成功", toast());
        assertEquals(OrderRoutes.CLOSE, OrderRoutes.orderState(server, "8001"));
        assertEquals("卖家缺货", order("8001").get("cancelInfo").getAsString());
    }

    /** Closing the reason picker with its close button sends nothing. */
    @Test
    public void closingTheReasonPickerKeepsTheOrder() {
        RecyclerView unpaid = openOrders(1);
        tap(unpaid, "8001", R.id.btn_cancel_order);
        waitUntil(() -> inDialog(R.id.iv_cancel) != null);
        click(inDialog(R.id.iv_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(inDialog(R.id.iv_cancel));
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, "8001"));
    }

    /** The detail of an unpaid order counts down its time to pay, and cancels the order when it ends. */
    @Test
    public void detailCancelsTheOrderWhenItsCountdownEnds() {
        OrderDetailActivity detail = openDetail(openOrders(1), "8001");
        assertTrue(text(detail, R.id.tv_order_desc).matches("剩\\d+分\\d+秒自动关闭"));
        long left = order("8001").get("deadline").getAsLong() - System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 1000));
        waitUntil(() -> "交易关闭".equals(text(detail, R.id.tv_order_state)));
        assertEquals("自动取消", order("8001").get("cancelInfo").getAsString());
        assertNull(toast());
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    /** 提醒发货 on an order awaiting shipment; the row then hides its buttons. */
    @Test
    public void remindsTheSellerToShip() {
        RecyclerView toSend = openOrders(2);
        assertEquals(View.VISIBLE, row(toSend, "8002").findViewById(R.id.ll_do).getVisibility());
        tap(toSend, "8002", R.id.btn_remind_send);
        waitUntil(() -> toast() != null);
        assertEquals("提醒成功", toast());
        assertEquals("true", order("8002").get("isUrge").getAsString());
        waitUntil(() -> row(toSend, "8002").findViewById(R.id.ll_do).getVisibility() != View.VISIBLE);
    }

    /** The detail offers 提醒发货 only until the seller has been reminded. */
    @Test
    public void detailRemindsOnlyOnce() {
        OrderDetailActivity detail = openDetail(openOrders(2), "8002");
        assertEquals("提醒发货", text(detail, R.id.btn_pay));
        click(detail.findViewById(R.id.btn_pay));
        waitUntil(() -> detail.findViewById(R.id.btn_pay).getVisibility() == View.GONE);
        assertEquals("提醒成功", toast());
        assertEquals("true", order("8002").get("isUrge").getAsString());
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    /** The seller ships; the user confirms receipt of the shipped order. */
    @Test
    public void confirmsReceiptOfAShippedOrder() {
        OrderRoutes.ship(server, "8002");
        RecyclerView toReceive = openOrders(3);
        tap(toReceive, "8002", R.id.btn_receive);
        assertEquals("确认要收货吗?", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        waitUntil(() -> "确认收货成功".equals(toast()));
        assertEquals(OrderRoutes.WAITEVALUATE, OrderRoutes.orderState(server, "8002"));
        waitUntil(() -> orderRows(toReceive).stream().noneMatch(o -> o.getOid().equals("8002")));
    }

    /** Receiving an order with a refund in progress warns first, and withdraws the refund. */
    @Test
    public void receivingWithARefundInProgressWarnsAndWithdrawsIt() {
        RecyclerView toReceive = openOrders(3);
        tap(toReceive, "8003", R.id.btn_receive);
        assertEquals("该订单有部分商品正在退款中，如若确认收货将会撤销退款申请，是否继续?", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        waitUntil(() -> "确认收货成功".equals(toast()));
        assertEquals(OrderRoutes.WAITEVALUATE, OrderRoutes.orderState(server, "8003"));
        JsonArray records = order("8003").getAsJsonArray("refunds").get(0).getAsJsonObject().getAsJsonArray("records");
        assertEquals(11, records.get(records.size() - 1).getAsJsonObject().get("typeFlag").getAsInt());
    }

    /** 取消 in the receipt dialog sends nothing. */
    @Test
    public void cancellingTheReceiptDialogKeepsTheOrderShipped() {
        RecyclerView toReceive = openOrders(3);
        tap(toReceive, "8003", R.id.btn_receive);
        click(inDialog(R.id.tv_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OrderRoutes.WAITRECEIVE, OrderRoutes.orderState(server, "8003"));
    }

    /** 删除订单 on a closed order removes it from the list and from the server. */
    @Test
    public void deletesAClosedOrder() {
        RecyclerView all = openOrders(0);
        int before = orderRows(all).size();
        tap(all, "8006", R.id.btn_delete_order);
        assertEquals("确认要删除吗?", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(before - 1, orderRows(all).size());
        assertTrue(orderRows(all).stream().noneMatch(o -> o.getOid().equals("8006")));
        assertEquals(0, OrderRoutes.orderState(server, "8006"));
    }

    /** Deleting from the detail answers 10 and closes it; the list then asks again. */
    @Test
    public void deletingFromTheDetailRefreshesTheList() {
        RecyclerView all = openOrders(0);
        OrderDetailActivity detail = openDetail(all, "8006");
        assertEquals("删除订单", text(detail, R.id.btn_cancel));
        click(detail.findViewById(R.id.btn_cancel));
        click(inDialog(R.id.tv_commit));
        waitUntil(detail::isFinishing);
        assertEquals(10, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detail.getIntent(), 10, null);
        waitUntil(() -> orderRows(all).stream().noneMatch(o -> o.getOid().equals("8006")));
        assertEquals(0, OrderRoutes.orderState(server, "8006"));
    }
}
