/*
 * Covers the edit-refund form opened from a refund's detail, both for a cancelled refund and for
 * one the seller refused first. formFromDetail walks from the 退款/售后 tab to the detail, checks the
 * label on its right-hand button and returns the form once the server's amount has filled it. The
 * detail is kept in a field so a test can pass it to answer with the finished form. Each test then
 * checks the refund's stored state and fields through RefundRoutes.
 */
package com.welmenix.fumamall.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.EditRefundActivity;
import com.welmenix.fumamall.feature.order.activity.RefundDetailActivity;

import org.junit.Test;

import shopserver.RefundRoutes;

public class EditRefundTest extends RefundTestCase {

    /** The 退款/售后 page, a tap on the refund's card, then the detail's right-hand button. */
    private EditRefundActivity formFromDetail(String refundId, String label) {
        RecyclerView refunds = openOrders(5);
        tap(refunds, refundId, R.id.container);
        detail = next(main, RefundDetailActivity.class);
        // The reason text is filled only when the detail's data has come, so the button label is
        // read after that.
        waitUntil(() -> text(detail.findViewById(R.id.tv_refund_reason)).length() > 0);
        assertEquals(label, text(detail.findViewById(R.id.btn_apply)));
        click(detail.findViewById(R.id.btn_apply));
        EditRefundActivity form = next(detail, EditRefundActivity.class);
        // An empty amount field means the form has not yet been filled from the server.
        waitUntil(() -> text(form.findViewById(R.id.tv_refund_money)).length() > 0);
        return form;
    }

    private RefundDetailActivity detail;

    /** A cancelled refund is applied for again from its detail, on the form filled from the server. */
    @Test
    public void appliesAgainAfterACancel() {
        EditRefundActivity form = formFromDetail("8205", "重新申请退款");
        assertEquals("59.00", text(form.findViewById(R.id.tv_refund_money)));
        assertEquals("商品与描述不符", text(form.findViewById(R.id.tv_refund_reason)));
        assertEquals("已收到货", text(form.findViewById(R.id.tv_goods_status)));
        type(form.findViewById(R.id.tv_refund_money), "50");
        type(form.findViewById(R.id.ed_refund_reason), "滤芯尺寸与描述不符");
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(10, shadowOf(form).getResultCode());
        assertEquals(RefundRoutes.APPLYAGAIN, RefundRoutes.refundState(server, "8205"));
        // The typed 50 is stored as 50.00, the same two-decimal form the field was filled with.
        assertEquals("50.00", RefundRoutes.refundOf(server, "8205").get("refundPrice").getAsString());
        assertEquals("滤芯尺寸与描述不符", RefundRoutes.refundOf(server, "8205").get("refundInfo").getAsString());

        answer(detail, form);
        // After answer the detail's title shows the reapplied state, and the detail sets its own
        // result code to 12.
        waitUntil(() -> text(detail.findViewById(R.id.tv_title)).equals("重新申请退款中"));
        assertEquals(12, shadowOf(detail).getResultCode());
    }

    /** The amount filled from the server ("59.00") has its yuan part typed over, as on a keyboard. */
    @Test
    public void theFilledAmountsYuanCanBeTypedOver() {
        EditRefundActivity form = formFromDetail("8205", "重新申请退款");
        EditText amount = form.findViewById(R.id.tv_refund_money);
        // Replacing only the first character of "59.00" gives "49.00", as a keyboard edit of the
        // yuan digit would, and the stored price follows it.
        amount.getText().replace(0, 1, "4");
        assertEquals("49.00", text(amount));
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals("49.00", RefundRoutes.refundOf(server, "8205").get("refundPrice").getAsString());
    }

    /** After the seller's first refusal, 重新申请退款 (label and action agree) applies again. */
    @Test
    public void appliesAgainAfterARefusal() {
        // The refusal is made on the server before the tab opens, so the detail already shows the
        // refused refund and its button.
        RefundRoutes.refuseRefund(server, "8201", "请补充商品照片");
        EditRefundActivity form = formFromDetail("8201", "重新申请退款");
        // The detail starts the form with the string extra again equal to "true".
        assertEquals("true", form.getIntent().getStringExtra("again"));
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        assertEquals(RefundRoutes.APPLYAGAIN, RefundRoutes.refundState(server, "8201"));
    }
}
