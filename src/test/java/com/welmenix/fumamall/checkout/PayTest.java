/*
 * Covers paying an order just placed. placeOrder() logs in, checks out 20041 × 2 and commits; it
 * leaves the pay sheet in sheet and the stored order in order for the test. Each test then picks a
 * channel on the sheet and taps btn_pay. It checks where the app goes next and the order's state
 * in the server store. PayTask.answer is static, so tests that set it rely on the @After method to
 * restore it for the next test.
 */
package com.welmenix.fumamall.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.unionpay.uppay.PayActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderPaySuccessActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.feature.shopping.fragment.ShoppingCartFragment;
import com.welmenix.fumamall.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.OrderRoutes;
import shopserver.Store;

/**
 * Paying the order just placed, through the billing stand-ins (unpaid unless a test says
 * otherwise), and the payment-success page.
 */
public class PayTest extends CheckoutTestCase {
    private ConfirmOrderActivity confirm;
    private Dialog sheet;
    private JsonObject order;

    @After
    public void unpaidAgain() {
        // A static value outlives its test; restoring it here keeps an answer set by one test from
        // reaching the next.
        PayTask.answer = "6001";
    }

    /** 20041 × 2 (258.00, 245.10 after 9.5折) checked out from the cart and placed: the pay sheet is up. */
    private void placeOrder() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 2);
        confirm = checkout(0);
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        // Waits for the store's new order and for the pay sheet, told apart from other dialogs by
        // its btn_pay.
        idleUntil(() -> user.orders.size() == before + 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        sheet = ShadowDialog.getLatestDialog();
        // Index 0 is the newest order, the one just placed.
        order = OrderRoutes.orders(server, user.id).get(0);
        // 245.10 is 258.00 less the 12.90 member discount.
        assertEquals("¥245.10", ((TextView) sheet.findViewById(R.id.tv_pay_money)).getText().toString());
    }

    private String orderId() {
        return order.get("oid").getAsString();
    }

    @Test
    public void anUnpaidAlipayAnswerLeavesTheOrderUnpaidAndOpensIt() {
        placeOrder();
        click(sheet.findViewById(R.id.btn_pay));
        // The failure toast comes first; then the next started activity must be this order's
        // detail.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        OrderDetailActivity detail = next(confirm, OrderDetailActivity.class);
        assertEquals(orderId(), detail.getIntent().getStringExtra("id"));
        assertTrue(confirm.isFinishing());
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, orderId()));
        // the order's lines add up to its 实付: the member discount shows on the detail too
        waitUntil(() -> "- ¥12.90".equals(text(detail, R.id.tv_discount_price)));
        assertEquals("会员折扣9.5折", text(detail, R.id.tv_discount_title));
    }

    @Test
    public void anUnpaidWeChatAnswerLeavesTheOrderUnpaidAndOpensIt() {
        placeOrder();
        click(sheet.findViewById(R.id.ll_weixin_pay));
        click(sheet.findViewById(R.id.btn_pay));
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The WeChat result comes back through the app's WXPayEntryActivity, so both started
        // activities are taken in turn before the order detail is checked.
        next(confirm, WXPayEntryActivity.class); // WeChat answers the app's entry activity
        assertEquals(orderId(), next(confirm, OrderDetailActivity.class).getIntent().getStringExtra("id"));
        assertTrue(confirm.isFinishing());
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, orderId()));
    }

    @Test
    public void anUnpaidUnionPayAnswerIsToldAndTheOrderStaysUnpaid() {
        placeOrder();
        click(sheet.findViewById(R.id.ll_uppay));
        click(sheet.findViewById(R.id.btn_pay));
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity control = next(confirm, PayActivity.class);
        // The UnionPay screen gets the order's tn as the server stored it; answering it without
        // paying gives the cancellation toast.
        assertEquals(order.get("tn").getAsString(), control.getIntent().getStringExtra("tn"));
        answer(confirm, control);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, orderId()));
    }

    @Test
    public void aPaidAnswerShowsTheSuccessPage() {
        // Set before placeOrder, so this answer is already in place when btn_pay is tapped.
        PayTask.answer = "9000";
        placeOrder();
        click(sheet.findViewById(R.id.btn_pay));
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The order only becomes WAITSEND once the server is told it was paid; this call sends
        // that notice.
        OrderRoutes.paid(server, order.get("orderNo").getAsString(), "1"); // Alipay's notice to the shop
        OrderPaySuccessActivity success = next(confirm, OrderPaySuccessActivity.class);
        assertTrue(confirm.isFinishing());
        RecyclerView recommended = success.findViewById(R.id.recycleview);
        // The page's own price and its recommended goods arrive separately, so the test waits for
        // both.
        idleUntil(() -> !priceOf(success).isEmpty() && recommended.getAdapter().getItemCount() > 0);
        assertEquals("¥245.10", priceOf(success));
        assertEquals("马先生", text(success, R.id.tv_address_name));
        assertEquals("山东省青岛市市南区八大关街道香港中路10号", text(success, R.id.tv_address_detail));
        assertEquals(OrderRoutes.WAITSEND, OrderRoutes.orderState(server, orderId()));

        click(row(recommended, 0));
        // The first recommended row opens the goods detail, checked by class name.
        assertEquals("com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity",
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        click(success.findViewById(R.id.btn_order));
        assertEquals(orderId(), next(success, OrderDetailActivity.class).getIntent().getStringExtra("id"));
    }

    /** The page's own tv_price (the recommended goods in its list have theirs too). */
    private static String priceOf(OrderPaySuccessActivity success) {
        // Starts from the decor view, so the page's own price is found outside any list.
        return priceIn(success.getWindow().getDecorView());
    }

    /**
     * A depth-first search that returns the first tv_price in child order, or null if there is
     * none; it skips RecyclerView subtrees, so a recommended item's price is never returned.
     */
    private static String priceIn(View view) {
        if (view.getId() == R.id.tv_price) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String price = priceIn(((ViewGroup) view).getChildAt(i));
                if (price != null) {
                    return price;
                }
            }
        }
        return null;
    }

    @Test
    public void goingHomeFromTheSuccessPageShowsTheHomeTab() {
        PayTask.answer = "9000";
        placeOrder();
        click(sheet.findViewById(R.id.btn_pay));
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        OrderPaySuccessActivity success = next(confirm, OrderPaySuccessActivity.class);
        click(success.findViewById(R.id.btn_return));
        assertTrue(success.isFinishing());
        // Going home leaves the first button of rg_tab checked on the main activity.
        assertTrue(((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(0)).isChecked());
        // The main looper is idled so the fragment change that hides the cart tab has run before
        // its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) {
                assertTrue(f.isHidden());
            }
        }
    }
}
