/*
 * Drives the order-confirmation screen end to end for a logged-in user. Each test puts lines in
 * that user's stored cart, checks them out through the cart tab, then asserts both what the screen
 * shows and what the server's store records. Prices follow one chain: the line total, less the
 * member discount, less points or a coupon, plus freight when the goods fall under 99. Orders are
 * read back newest first, so index 0 is the one just placed. Tests that commit count the orders
 * first, so they can wait for exactly one more.
 */
package com.welmenix.fumamall.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.AddressManagerAct;
import com.welmenix.fumamall.feature.my.activity.InvoiceManagerActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.OrderRoutes;
import shopserver.Store;

/** 确认订单: the address, points, invoice and placing the order (its coupons: CouponTest). */
public class ConfirmOrderTest extends CheckoutTestCase {

    @Test
    public void reviewsTheOrderAndChoosesAnotherAddress() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 2); // 2 × 129.00, less 黄金会员's 5%
        ConfirmOrderActivity confirm = checkout(0);
        assertEquals("马先生", text(confirm, R.id.tv_address_name));
        assertEquals("2", text(confirm, R.id.tv_discount_num));
        assertEquals("张可用", text(confirm, R.id.tv_discount_desc));
        assertEquals("免邮", text(confirm, R.id.tv_freight_price));
        // 245.10 is 258.00 less the member's 12.90 (5% of 258.00), with free freight and no coupon
        // chosen yet; the 2 usable coupons are only counted here, not applied.
        assertEquals("245.10", text(confirm, R.id.tv_real_price));

        click(confirm.findViewById(R.id.ll_address));
        AddressManagerAct addresses = next(confirm, AddressManagerAct.class);
        // The address list must be opened with the choose extra set to true, or this assertion
        // fails before any row is tapped.
        assertTrue(addresses.getIntent().getBooleanExtra("choose", false));
        RecyclerView list = addresses.findViewById(R.id.recycleview);
        // Row 1 does not exist until both of the user's addresses have loaded, so the tap waits
        // for the adapter to hold 2 items.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        answer(confirm, addresses);
        // The picked address reaches the order screen only after the address screen's result is
        // handed back, so the name is polled rather than read at once.
        idleUntil(() -> "马女士".equals(text(confirm, R.id.tv_address_name)));
        assertEquals("山东省青岛市市北区辽宁路88号", text(confirm, R.id.tv_address_detail));
    }

    @Test
    public void pointsTakeTheirMoneyOffAndAreSpent() {
        Store.User user = login("13800000000"); // 200 points: 2.00 yuan
        putInCart(user, "20041", 2);
        ConfirmOrderActivity confirm = checkout(0);
        // 200 points are offered for 2.00 yuan, that is 100 points to the yuan, and the whole
        // balance is offered.
        assertEquals("可用200积分抵扣2.00元", text(confirm, R.id.tv_score));
        click(confirm.findViewById(R.id.switch_score));
        // Switching points on takes 2.00 off what is paid: 245.10 − 2.00 = 243.10.
        idleUntil(() -> "243.10".equals(text(confirm, R.id.tv_real_price)));
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        // Placing is asynchronous, so the test waits until the store holds exactly one more order
        // before it reads index 0.
        idleUntil(() -> user.orders.size() == before + 1);
        assertEquals("2.00", user.orders.get(0).get("integralMoney").getAsString());
        // Placing spends the whole balance: points fall from 200 to 0, and the order records the
        // 2.00 they were worth as integralMoney.
        assertEquals(0, user.points);
    }

    @Test
    public void anInvoiceFilledInForTheOrderGoesWithIt() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 2);
        ConfirmOrderActivity confirm = checkout(0);
        // sw_ticket turns the invoice on; with no saved invoice info, tv_no_ticket is the way into
        // the invoice form.
        click(confirm.findViewById(R.id.sw_ticket));
        click(confirm.findViewById(R.id.tv_no_ticket));
        InvoiceManagerActivity invoice = next(confirm, InvoiceManagerActivity.class);
        type(invoice, R.id.et_head, "青岛车友汽车服务有限公司");
        type(invoice, R.id.et_enterpriseNo, "91370200MA3C0000XX");
        type(invoice, R.id.et_opening_bank, "青岛银行市南支行");
        type(invoice, R.id.et_account_num, "6210000000000001");
        type(invoice, R.id.et_detailaddress, "青岛市市南区香港中路10号");
        type(invoice, R.id.et_tel, "053280000000");
        click(invoice.findViewById(R.id.btn_commit));
        // Saving raises a dialog, and tapping its tv_cancel lets the form finish with a 保存成功
        // toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        idleUntil(() -> invoice.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        answer(confirm, invoice);
        // Once the form's result is back, the invoice block shows the head that was typed.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_ticket_info).getVisibility());
        assertEquals("青岛车友汽车服务有限公司", text(confirm, R.id.tv_head));

        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        idleUntil(() -> user.orders.size() == before + 1);
        JsonObject order = user.orders.get(0);
        // The invoice goes with the order: isInvoiced is true and the head matches the form.
        assertTrue(order.get("isInvoiced").getAsBoolean());
        assertEquals("青岛车友汽车服务有限公司", order.get("head").getAsString());
        assertEquals(0, order.get("invoiceType").getAsInt()); // the server's 普票
    }

    /** The invoice type chosen on the order reads back on its detail. */
    @Test
    public void theChosenInvoiceTypeShowsOnTheOrdersDetail() {
        Store.User user = login("13800000000");
        JsonObject info = new JsonObject();
        info.addProperty("head", "青岛车友汽车服务有限公司");
        info.addProperty("enterpriseNo", "91370200MA3C0000XX");
        user.profile.add("invoiceInfo", info);
        // choices and shown are paired by index (rb_1 with 普票, rb_2 with 专票), so the two arrays
        // must keep the same length and order.
        int[] choices = {R.id.rb_1, R.id.rb_2};
        String[] shown = {"普票", "专票"};
        for (int i = 0; i < choices.length; i++) {
            // Each round adds a fresh line, since placing the previous order took its line out of
            // the cart.
            putInCart(user, "20041", 1);
            ConfirmOrderActivity confirm = checkout(0);
            click(confirm.findViewById(R.id.sw_ticket));
            click(confirm.findViewById(choices[i]));
            int before = user.orders.size();
            click(confirm.findViewById(R.id.btn_commit));
            // Waits for the stored order and for the pay sheet, which is told apart from other
            // dialogs by its btn_pay.
            idleUntil(() -> user.orders.size() == before + 1 && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
            // Closing the pay sheet without paying opens the order's detail, where the chosen
            // invoice type is read back.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
            OrderDetailActivity detail = next(confirm, OrderDetailActivity.class);
            waitUntil(() -> !text(detail, R.id.tv_invoice_type).isEmpty());
            assertEquals(shown[i], text(detail, R.id.tv_invoice_type));
        }
    }

    @Test
    public void placingTheOrderLeavesItUnpaidAndTakesItsLinesOutOfTheCart() {
        Store.User user = login("13800000000");
        // The line added next goes to the front of the cart, so this line sits at row 1 and stays
        // unselected when checkout(0) ticks row 0.
        String kept = putInCart(user, "20111", 1);
        putInCart(user, "20041", 2);
        ConfirmOrderActivity confirm = checkout(0);
        type(confirm, R.id.et_comment, "工作日白天送货");
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        // The pay sheet counts as up once the latest dialog is showing and holds tv_pay_money.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_money) != null);
        assertEquals("¥245.10", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_money)).getText().toString());
        List<JsonObject> orders = OrderRoutes.orders(server, user.id);
        // Exactly one order is added, and it comes first in the server's list.
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(0); // newest first
        assertEquals(OrderRoutes.WAITPAY, order.get("orderState").getAsInt());
        assertEquals("工作日白天送货", order.get("remark").getAsString());
        assertEquals("马先生", order.get("consignees").getAsString());
        assertEquals("245.10", order.get("realityPrice").getAsString());
        // Only the checked-out line leaves the cart; the remaining line is the one whose id was
        // kept.
        assertEquals(1, user.cart.size());
        assertEquals(kept, user.cart.get(0).get("shoppingCartId").getAsString());
        // the cart tab reloads on the order's ShoppingCartEvent
        waitUntil(() -> "购物车（1）".equals(text(cart, R.id.tv_title)));
    }

    /** The member level's discount comes off 实付 (and the order's, placingTheOrder... above). */
    @Test
    public void aMembersDiscountComesOffWhatIsPaid() {
        Store.User user = login("13800000000"); // growth 1500: 黄金会员, 9.5折
        putInCart(user, "20041", 2); // 258.00: 12.90 off
        ConfirmOrderActivity confirm = checkout(0);
        assertEquals("9.5折", text(confirm, R.id.tv_vip_discount));
        // 12.90 is 5% of 258.00, since 9.5折 means paying 95%.
        assertEquals("-  ¥12.90", text(confirm, R.id.tv_vip_money));
        assertEquals("245.10", text(confirm, R.id.tv_real_price));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void placingWithoutAnAddressSaysSo() {
        Store.User user = login("13900000000"); // no address yet
        putInCart(user, "20041", 1);
        ConfirmOrderActivity confirm = checkout(0);
        // A user with no address sees ll_no_address instead of an address block.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_no_address).getVisibility());
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The toast shows right after the click and the order count is unchanged, so no order was
        // stored.
        assertEquals(before, user.orders.size());
    }

    @Test
    public void aLineAboveTheStockSaysSoAndItsCouponRowDoesNothing() {
        Store.User user = login("13800000000");
        // Seven are asked for against six in stock; checkout still opens the order screen, and its
        // load answers with a 库存不足 toast.
        putInCart(user, "20092", 7); // 6 in stock
        RecyclerView list = openCart();
        click(list, 0, R.id.cb_select);
        click(cart, R.id.btn_commit);
        ConfirmOrderActivity confirm = next(main, ConfirmOrderActivity.class);
        // The toast is the goods' name followed by 库存不足, so the expected text changes if that name
        // changes in the store.
        idleUntil(() -> "米其林 韧悦 195/65R15 91V库存不足".equals(ShadowToast.getTextOfLatestToast()));
        click(confirm.findViewById(R.id.ll_discount));
        // With the stock error, tapping the coupon row starts no activity and the order screen
        // stays open.
        assertNull(org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void askingForAnInvoiceWithoutItsInfoSaysSo() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        ConfirmOrderActivity confirm = checkout(0);
        click(confirm.findViewById(R.id.sw_ticket));
        // With the invoice on and no saved info, tv_no_ticket shows; placing then stops with a
        // toast and no order.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_no_ticket).getVisibility());
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        assertEquals("请填写发票信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, user.orders.size());
    }

    @Test
    public void aSmallOrderPaysFreightAndReachesNoCoupon() {
        Store.User user = login("13800000000");
        putInCart(user, "20051", 1); // 45.00 (2.25 member discount): under 99, so 10.00 freight, and below every coupon's floor
        ConfirmOrderActivity confirm = checkout(0);
        assertEquals("¥10.00", text(confirm, R.id.tv_freight_price));
        // 52.75 = 45.00 − 2.25 + 10.00: the member discount comes off first, then freight is added
        // because the total is under 99.
        assertEquals("52.75", text(confirm, R.id.tv_real_price));
        assertEquals("暂无可用优惠", text(confirm, R.id.tv_discount_desc));
        // With no usable coupon, the discount row opens nothing.
        click(confirm.findViewById(R.id.ll_discount));
        assertEquals(null, org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity());
    }
}
