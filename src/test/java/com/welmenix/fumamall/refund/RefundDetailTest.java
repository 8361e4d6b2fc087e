/*
 * Drives the refund detail screen against the test shop server: each test opens the 退款/售后 page as
 * user 1, taps one refund's card and waits for the detail's records before checking anything.
 * openRefund also stores the list it came from in the refunds field, so a test can check that list
 * after the detail closes. RefundRoutes reads and changes the server's copy of each refund, which
 * confirms that an action reached the server, and lastRecord returns the newest server record.
 * Refund 8201 starts pending, 8202 refused once, and 8203 with a return agreed.
 */
package com.welmenix.fumamall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.EditRefundActivity;
import com.welmenix.fumamall.feature.order.activity.RefundDetailActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import shopserver.RefundRoutes;

public class RefundDetailTest extends RefundTestCase {
    /**
     * Set by openRefund and null until it runs; cancellingInTheDetailClosesItAndRefreshesThePage
     * reads it after the detail finishes to see the list page refresh.
     */
    private RecyclerView refunds;

    /** The 退款/售后 page, then a tap on the refund's card. */
    private RefundDetailActivity openRefund(String refundId) {
        // Page 5 of the order tab is the refund page; openOrders returns only once its list has
        // rows, so the card can be tapped.
        refunds = openOrders(5);
        tap(refunds, refundId, R.id.container);
        RefundDetailActivity detail = next(main, RefundDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.recycleview_detail);
        // The records appear only after the screen opens; the tests read rows by index, so at
        // least one record must be shown first.
        waitUntil(() -> records.getAdapter().getItemCount() > 0);
        return detail;
    }

    private JsonObject lastRecord(String refundId) {
        // Reads the server's copy of the refund, not the screen, and takes the last element of its
        // records array, so the refund needs at least one record.
        JsonArray records = RefundRoutes.refundOf(server, refundId).getAsJsonArray("records");
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** 联系客服 opens the dialer with the service number. */
    private static void assertCallsTheService(RefundDetailActivity detail) {
        // On a refused refund btn_contract is the 联系客服 button; in other states the same view reads
        // 取消退款 or 已原路返回.
        click(detail.findViewById(R.id.btn_contract));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected number is read from UserSP when the assertion runs, so the check follows
        // whatever service number the app has stored.
        assertEquals("tel:" + UserSP.getServiceTel(detail), dial.getDataString());
    }

    /** A refused refund shows its progress and the seller's reason; 联系客服 dials the service. */
    @Test
    public void showsProgressAndCallsTheService() {
        RefundDetailActivity detail = openRefund("8202");
        assertEquals("卖家第一次拒绝", text(detail.findViewById(R.id.tv_title)));
        assertEquals("其他", text(detail.findViewById(R.id.tv_refund_reason)));
        assertEquals("¥478.00", text(detail.findViewById(R.id.tv_refund_price)));
        RecyclerView records = detail.findViewById(R.id.recycleview_detail);
        // Two records are shown, and the seller's refusal with its reason is the second row (index
        // 1).
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("商品已打包出库，请收货后再申请", text(row(records, 1).findViewById(R.id.tv_refund_refuse_reason)));
        // After a first refusal the apply button offers to apply again, which is the path
        // secondRefusalShowsItsReason follows.
        assertEquals("重新申请退款", text(detail.findViewById(R.id.btn_apply)));

        assertCallsTheService(detail);
    }

    /** Cancelling in the detail (the page's other way) closes it with 12, and the refund page asks again. */
    @Test
    public void cancellingInTheDetailClosesItAndRefreshesThePage() {
        RefundDetailActivity detail = openRefund("8201");
        // 8201 is still pending, so btn_contract cancels here instead of dialing.
        assertEquals("取消退款", text(detail.findViewById(R.id.btn_contract)));
        click(detail.findViewById(R.id.btn_contract));
        assertEquals("确认要取消吗？", text(inDialog(R.id.tv_tips)));
        click(inDialog(R.id.tv_commit));
        waitUntil(detail::isFinishing);
        assertEquals("取消成功", toast());
        // The detail finishes with result code 12, and the server now holds the refund as CANCEL.
        assertEquals(12, shadowOf(detail).getResultCode());
        assertEquals(RefundRoutes.CANCEL, RefundRoutes.refundState(server, "8201"));
        // The list row changes only when the page fetches again, so state 5 on the row shows that
        // the page refreshed after the detail closed.
        waitUntil(() -> refundRow(refunds, "8201").getRefundState() == 5);
    }

    /** After the seller agreed to a return, the tracking number and company are reported. */
    @Test
    public void reportsTheReturnShipment() {
        RefundDetailActivity detail = openRefund("8203");
        assertEquals("商家同意退款退货申请", text(detail.findViewById(R.id.tv_title)));
        assertEquals("确认并提交", text(detail.findViewById(R.id.btn_apply)));
        // Row 1 of 8203's records is the seller's agreement, which holds the tracking number and
        // company fields.
        View agreed = row((RecyclerView) detail.findViewById(R.id.recycleview_detail), 1);
        type(agreed.findViewById(R.id.et_freight_num), "SF1234567890");
        type(agreed.findViewById(R.id.et_freight_name), "顺丰速运");
        click(detail.findViewById(R.id.btn_apply));
        waitUntil(() -> detail.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("操作成功", toast());
        // Once the return is reported, ll_refuse is no longer shown.
        assertFalse(detail.findViewById(R.id.ll_refuse).isShown());
        assertEquals(RefundRoutes.FREIGHT, RefundRoutes.refundState(server, "8203"));
        // The shipment is stored as the refund's newest record, with expressNo and expressName
        // taken from the two fields.
        assertEquals("SF1234567890", lastRecord("8203").get("expressNo").getAsString());
        assertEquals("顺丰速运", lastRecord("8203").get("expressName").getAsString());
    }

    /** The return's checks: tracking number first, then company; 已原路返回 needs neither. */
    @Test
    public void returnNeedsNumberAndCompanyUnlessSentBackTheSameWay() {
        RefundDetailActivity detail = openRefund("8203");
        // With both fields empty, the tracking number is checked first.
        click(detail.findViewById(R.id.btn_apply));
        assertEquals("请输入退货的物流单号", toast());
        View agreed = row((RecyclerView) detail.findViewById(R.id.recycleview_detail), 1);
        type(agreed.findViewById(R.id.et_freight_num), "SF1234567890");
        click(detail.findViewById(R.id.btn_apply));
        // The company check fires only once a number is filled in.
        assertEquals("请填写快递公司", toast());
        // Neither rejected submit reached the server, because the state is still AGREERETURNGOODS.
        assertEquals(RefundRoutes.AGREERETURNGOODS, RefundRoutes.refundState(server, "8203"));

        // In this state btn_contract offers 已原路返回, which needs neither field.
        assertEquals("已原路返回", text(detail.findViewById(R.id.btn_contract)));
        click(detail.findViewById(R.id.btn_contract));
        // Waits for both the server state RETURN and the hidden ll_refuse, because the screen
        // changes only after the server answers.
        waitUntil(() -> RefundRoutes.refundState(server, "8203") == RefundRoutes.RETURN
                && !detail.findViewById(R.id.ll_refuse).isShown());
        assertEquals("操作成功", toast());
        // Reporting the same-way return grows the record list to three.
        assertTrue(((RecyclerView) detail.findViewById(R.id.recycleview_detail)).getAdapter().getItemCount() == 3);
    }

    /** After applying again, the seller's second refusal (record type 5) shows its reason; 联系客服 dials the service. */
    @Test
    public void secondRefusalShowsItsReason() {
        RefundDetailActivity detail = openRefund("8202");
        // After a first refusal, btn_apply opens the edit form to apply again.
        click(detail.findViewById(R.id.btn_apply));
        EditRefundActivity form = next(detail, EditRefundActivity.class);
        // The test waits for the prefilled amount, then submits the form unchanged.
        waitUntil(() -> text(form.findViewById(R.id.tv_refund_money)).length() > 0);
        click(form.findViewById(R.id.btn_commit));
        waitUntil(form::isFinishing);
        // The second refusal is made directly on the server before the form's result reaches the
        // detail, so the detail's reload picks it up.
        RefundRoutes.refuseRefund(server, "8202", "请寄回商品后再申请");
        answer(detail, form);
        RecyclerView records = detail.findViewById(R.id.recycleview_detail);
        // The second refusal makes four records, and its reason is in the last row (index 3).
        waitUntil(() -> records.getAdapter().getItemCount() == 4);
        assertEquals("卖家第二次拒绝", text(detail.findViewById(R.id.tv_title)));
        assertEquals("请寄回商品后再申请", text(row(records, 3).findViewById(R.id.tv_refund_refuse_reason)));

        // After a second refusal btn_contract reads 联系客服 again, and the shared helper checks that
        // it dials.
        assertEquals("联系客服", text(detail.findViewById(R.id.btn_contract)));
        assertCallsTheService(detail);
    }
}
