/*
 * Checks the 退款/售后 list page of the order tab for user 1, reached through openOrders: the state
 * each refund shows, cancelling from a row, and editing from a row. RefundRoutes sets and reads
 * the server's copy of each refund, so each test checks both what the row shows and what the
 * server holds. Rows change only when the page fetches again, so tests that change the server wait
 * on refundRow's state before reading a row's text.
 */
package com.welmenix.fumamall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.EditRefundActivity;

import org.junit.Test;

import shopserver.RefundRoutes;

public class RefundListTest extends RefundTestCase {

    /** The 退款/售后 page lists each refund of the user with its state. */
    @Test
    public void listsMyRefundsWithTheirStates() {
        RecyclerView refunds = openOrders(5);
        // User 1 has five refunds, one row each.
        assertEquals(5, rows(refunds).size());
        View pending = row(refunds, "8201");
        assertEquals("退款中", text(pending.findViewById(R.id.tv_status)));
        // A pending refund shows its ll_do action bar, while the cancelled 8205 below does not.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.ll_do).getVisibility());
        // The time is the server's applyTime after a label, so the expected text is built from the
        // server instead of a fixed value.
        assertEquals("申请售后时间：" + RefundRoutes.refundOf(server, "8201").get("applyTime").getAsString(),
                text(pending.findViewById(R.id.tv_time)));
        assertEquals("拒绝退款", text(row(refunds, "8202").findViewById(R.id.tv_status)));
        assertEquals("退款成功", text(row(refunds, "8204").findViewById(R.id.tv_status)));
        View cancelled = row(refunds, "8205");
        assertEquals("取消退款", text(cancelled.findViewById(R.id.tv_status)));
        assertFalse(cancelled.findViewById(R.id.ll_do).isShown());
    }

    /** 取消退款 on the page, confirmed, cancels the refund; the page shows it cancelled. */
    @Test
    public void cancelsARefundFromThePage() {
        RecyclerView refunds = openOrders(5);
        // The row's own cancel button asks 确定要取消退款吗？, while the detail screen's cancel asks
        // 确认要取消吗？.
        tap(refunds, "8201", R.id.btn_cancel_refund);
        assertEquals("确定要取消退款吗？", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        waitUntil(() -> "取消成功".equals(toast()));
        assertEquals(RefundRoutes.CANCEL, RefundRoutes.refundState(server, "8201"));
        // State 5 is shown as 取消退款, the same text as the already cancelled 8205.
        waitUntil(() -> refundRow(refunds, "8201").getRefundState() == 5);
        assertEquals("取消退款", text(row(refunds, "8201").findViewById(R.id.tv_status)));
    }

    /** 修改退款 from the page: after the form answers, the page asks the server again. */
    @Test
    public void modifyingFromThePageRefreshesIt() {
        RecyclerView refunds = openOrders(5);
        tap(refunds, "8201", R.id.btn_modify_refund);
        EditRefundActivity form = next(main, EditRefundActivity.class);
        // The form opens with the refund's current amount 89.00, and the test waits for it before
        // typing.
        waitUntil(() -> text(form.findViewById(R.id.tv_refund_money)).equals("89.00"));
        type(form.findViewById(R.id.tv_refund_money), "80");
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals("操作成功", toast());
        // The server keeps the amount with two decimals, so 80 typed is stored as 80.00.
        assertEquals("80.00", RefundRoutes.refundOf(server, "8201").get("refundPrice").getAsString());

        RefundRoutes.agreeRefund(server, "8201");   // meanwhile the seller pays it back
        // Only when the form's result reaches the page does the page fetch again, so it picks up
        // the state that agreeRefund changed in the meantime.
        answer(main, form);
        // State 3 is shown as 退款成功, the same text as refund 8204.
        waitUntil(() -> refundRow(refunds, "8201").getRefundState() == 3);
        assertEquals("退款成功", text(row(refunds, "8201").findViewById(R.id.tv_status)));
    }
}
