/*
 * Checks the refund application form for order 8002, reached either from one goods line on the
 * order detail or from the list's own apply button. Each test fills the form through its views and
 * pickers, then reads back what the server stored through refunds, so both the screen and the
 * submitted fields are checked. The detail field keeps the OrderDetailActivity that
 * applyForFirstLine opened, so a test can later pass it to answer together with the finished form.
 */
package com.welmenix.fumamall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.ApplyRefundActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;

import org.junit.Test;

import shopserver.OrderRoutes;

public class ApplyRefundTest extends RefundTestCase {

    private OrderDetailActivity detail;

    /** The 待发货 page, the detail of order 8002, then 申请退款 on its first line (80021, ¥45). */
    private ApplyRefundActivity applyForFirstLine() {
        RecyclerView toSend = openOrders(2);
        tap(toSend, "8002", R.id.container);
        detail = next(main, OrderDetailActivity.class);
        RecyclerView goods = detail.findViewById(R.id.recycleview_goods);
        // The detail's goods arrive later; the row lookup below needs both lines bound before the
        // list is laid out.
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);
        View line = row(goods, 0);
        assertEquals("申请退款", text(line.findViewById(R.id.btn_refund_status)));
        click(line.findViewById(R.id.btn_refund_status));
        ApplyRefundActivity form = next(detail, ApplyRefundActivity.class);
        // The maximum-amount label is empty until the form's own data arrives, so a filled label
        // means the form is ready to be typed into.
        waitUntil(() -> text(form.findViewById(R.id.tv_refund_can_money)).length() > 0);
        return form;
    }

    private JsonArray refunds(String orderId) {
        // Searches the server's stored orders and fails with the missing id rather than returning
        // null, so callers can index the result directly.
        for (JsonObject order : OrderRoutes.orders(server, "1")) {
            if (order.get("oid").getAsString().equals(orderId)) {
                return order.getAsJsonArray("refunds");
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** One item, with amount, reason, goods status, text and a photo; the detail then shows it. */
    @Test
    public void appliesForARefundOfOneItem() {
        ApplyRefundActivity form = applyForFirstLine();
        assertEquals("最多可退款¥45.00", text(form.findViewById(R.id.tv_refund_can_money)));
        type(form.findViewById(R.id.tv_refund_money), "45");
        click(form.findViewById(R.id.ll_refund_reason));
        waitUntil(() -> inDialog(R.id.tv_finish) != null);
        pick(2);
        click(form.findViewById(R.id.ll_goods_status));
        pick(1);
        type(form.findViewById(R.id.ed_refund_reason), "机滤型号不对");
        addPhoto(form, form.findViewById(R.id.recycleview_pic));
        assertEquals("1", text(form.findViewById(R.id.tv_current_pos)));
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals("申请成功", toast());
        // The finished form's result code is pinned at 12; the same form is then handed with the
        // detail to answer.
        assertEquals(12, shadowOf(form).getResultCode());

        JsonObject refund = refunds("8002").get(0).getAsJsonObject();
        assertEquals("质量问题", refund.get("refundCause").getAsString());
        assertEquals("45.00", refund.get("refundPrice").getAsString());
        assertEquals("2", refund.get("cargoType").getAsString());
        assertEquals("机滤型号不对", refund.get("refundInfo").getAsString());
        assertEquals(1, refund.getAsJsonArray("picIds").size());
        // Only 80021 is stored, the line whose button was tapped, not every line of the order.
        assertEquals("[\"80021\"]", refund.getAsJsonArray("lineIds").toString());
        answer(detail, form);
        RecyclerView goods = detail.findViewById(R.id.recycleview_goods);
        // The first line's button turns from 申请退款 to 退款中 once the detail has the form's result.
        waitUntil(() -> text(row(goods, 0).findViewById(R.id.btn_refund_status)).equals("退款中"));
    }

    /** The checks in order: amount, reason (an empty one is refused), goods status; too much is taken back. */
    @Test
    public void refusesMissingAmountReasonAndStatus() {
        ApplyRefundActivity form = applyForFirstLine();
        click(form.findViewById(R.id.btn_commit));
        assertEquals("请输入退款金额", toast());
        EditText amount = form.findViewById(R.id.tv_refund_money);
        // Typing 4 and then appending 6 would make 46, above the ¥45 allowed for this line, so the
        // field takes the 6 back and keeps 4.
        type(amount, "4");
        amount.append("6");
        assertEquals("4", text(amount));
        // With an amount but no reason the next check fires; the order of the toasts shows the
        // checks run amount, then reason, then goods status.
        click(form.findViewById(R.id.btn_commit));
        assertEquals("请选择退款原因", toast());
        click(form.findViewById(R.id.ll_refund_reason));
        waitUntil(() -> inDialog(R.id.tv_finish) != null);
        pick(0);
        assertEquals("拍错/多拍/不想要", text(form.findViewById(R.id.tv_refund_reason)));
        click(form.findViewById(R.id.btn_commit));
        assertEquals("请选择货物状态", toast());
        assertFalse(form.isFinishing());
        // No refund reaches the server while any check fails.
        assertEquals(0, refunds("8002").size());
    }

    /** Deleting the digit before the point leaves a lone "." in the amount, which the form keeps. */
    @Test
    public void anAmountLeftAsALonePointStaysOnTheForm() {
        ApplyRefundActivity form = applyForFirstLine();
        EditText amount = form.findViewById(R.id.tv_refund_money);
        type(amount, "4.");
        // Removing index 0 of "4." leaves "."; the commit below gets past the amount check, since
        // the toast asks for the reason instead.
        amount.getText().delete(0, 1);
        assertEquals(".", text(amount));
        click(form.findViewById(R.id.btn_commit));
        assertEquals("请选择退款原因", toast());
        assertFalse(form.isFinishing());
    }

    /** The list's 申请退款 opens the form for the whole order; the page asks again after. */
    @Test
    public void listsApplyButtonAsksForTheWholeOrder() {
        RecyclerView toSend = openOrders(2);
        tap(toSend, "8002", R.id.btn_apply_refund);
        ApplyRefundActivity form = next(main, ApplyRefundActivity.class);
        waitUntil(() -> text(form.findViewById(R.id.tv_refund_can_money)).length() > 0);
        // The whole order's limit includes the postage: ¥94.90 in all, ¥10.00 of it postage, and
        // both of the order's lines are listed.
        assertEquals("最多可退款¥94.90，含发货邮费¥10.00", text(form.findViewById(R.id.tv_refund_can_money)));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        type(form.findViewById(R.id.tv_refund_money), "94.9");
        click(form.findViewById(R.id.ll_refund_reason));
        waitUntil(() -> inDialog(R.id.tv_finish) != null);
        pick(0);
        click(form.findViewById(R.id.ll_goods_status));
        pick(1);
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals("申请成功", toast());
        JsonObject refund = refunds("8002").get(0).getAsJsonObject();
        // A refund started from the list is stored as whole, and the typed 94.9 is stored with two
        // decimals as 94.90.
        assertEquals(true, refund.get("whole").getAsBoolean());
        assertEquals("94.90", refund.get("refundPrice").getAsString());
        answer(main, form);
        // The list asks for its orders again after the result; the wait ends when row 8002's
        // second line has refund state "1".
        waitUntil(() -> "1".equals(orderRow(toSend, "8002").getOrderDetailList().get(1).getRefundState()));
    }
}

