/*
 * Exercises the coupon picker reached from the order-confirmation screen: choosing a coupon,
 * clearing it, redeeming a code, and which held coupons count as usable by floor, expiry and city.
 * Each test logs in, fills the cart and checks out to the order screen. It then opens the picker
 * with coupons(), which waits until the usable list has loaded. Coupons are found by oid, both
 * among the picker's rows and among the user's stored coupons, so no test relies on list order.
 * Assertions check the screen's prices together with the store's coupon and order records.
 */
package com.welmenix.fumamall.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.order.activity.OrderPaySuccessActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.feature.shopping.activity.ExchangeDiscountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.OrderRoutes;
import shopserver.Store;

/** The order's coupons (ExchangeDiscountActivity): choose one or none, redeem a code; a free order. */
public class CouponTest extends CheckoutTestCase {
    /**
     * Set by each test at login; JUnit makes a new instance for every test method, so no value
     * carries over between tests.
     */
    private Store.User user;

    /** ll_discount: the order's coupon screen, its usable coupons loaded. */
    private ExchangeDiscountActivity coupons(ConfirmOrderActivity confirm) {
        click(confirm.findViewById(R.id.ll_discount));
        ExchangeDiscountActivity screen = next(confirm, ExchangeDiscountActivity.class);
        // The wait needs at least one usable coupon, so this helper only suits orders that reach
        // some coupon's floor.
        waitUntil(() -> !usable(screen).isEmpty());
        return screen;
    }

    private static List<DiscountResponse> usable(ExchangeDiscountActivity screen) {
        // Only the usable list; coupons that cannot be used are listed in recycle_discount_unuse.
        return rows(screen.findViewById(R.id.recycle_discount));
    }

    /**
     * Gives the position of the coupon with this oid among the usable rows and fails the test if
     * it is not offered, so a row tap always hits the intended coupon.
     */
    private static int rowOf(ExchangeDiscountActivity screen, String oid) {
        List<DiscountResponse> rows = usable(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (oid.equals(rows.get(i).getOid())) {
                return i;
            }
        }
        throw new AssertionError("coupon " + oid + " not offered");
    }

    /**
     * Looks up the user's stored coupon by oid; a missing one fails the test rather than returning
     * null.
     */
    private static JsonObject held(Store.User user, String oid) {
        for (JsonObject coupon : user.coupons) {
            if (oid.equals(coupon.get("oid").getAsString())) {
                return coupon;
            }
        }
        throw new AssertionError("no coupon " + oid);
    }

    @Test
    public void aChosenCouponComesOffTheOrderAndIsUsedByIt() {
        user = login("13800000000");
        putInCart(user, "20041", 2); // 258.00 (245.10 after 9.5折): 301 (20 off from 199) and 303 (200 off from 99) reach
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        // At 258.00 both 301 and 303 reach their floors, so exactly two coupons are usable.
        assertEquals(2, usable(screen).size());
        click(row(screen.findViewById(R.id.recycle_discount), rowOf(screen, "301")));
        answer(confirm, screen);
        // The coupon comes off after the member discount: 245.10 − 20.00 = 225.10.
        idleUntil(() -> "225.10".equals(text(confirm, R.id.tv_real_price)));
        assertEquals("-  ¥20.00", text(confirm, R.id.tv_discount_num));

        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        idleUntil(() -> user.orders.size() == before + 1);
        // The order records the coupon's 20.00 as favorable, and the held coupon 301 is marked as
        // used.
        assertEquals("20.00", user.orders.get(0).get("favorable").getAsString());
        assertTrue(held(user, "301").get("isUsed").getAsBoolean());
    }

    @Test
    public void usingNoCouponPutsThePriceBack() {
        user = login("13800000000");
        putInCart(user, "20041", 2);
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        click(row(screen.findViewById(R.id.recycle_discount), rowOf(screen, "301")));
        answer(confirm, screen);
        idleUntil(() -> "225.10".equals(text(confirm, R.id.tv_real_price)));

        // The picker is opened a second time; btn_no_use clears the choice, so the price returns
        // to 245.10 and the count of 2 usable coupons shows again.
        screen = coupons(confirm);
        click(screen.findViewById(R.id.btn_no_use));
        answer(confirm, screen);
        idleUntil(() -> "245.10".equals(text(confirm, R.id.tv_real_price)));
        assertEquals("2", text(confirm, R.id.tv_discount_num));
        assertEquals("张可用", text(confirm, R.id.tv_discount_desc));
    }

    @Test
    public void aRedeemedCodeAddsACouponTheOrderCanUse() {
        user = login("13800000000");
        putInCart(user, "20031", 2); // 398.00: FUMA2026 (50 off from 300) reaches
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        // offered is counted before redeeming, so the wait below looks for exactly one more row.
        int offered = usable(screen).size();
        Dialog codeDialog = redeemDialog(screen);
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText("FUMA2026");
        click(codeDialog.findViewById(R.id.tv_commit));
        // Submitting closes the code dialog and opens a result dialog; the test taps that dialog's
        // tv_commit and then waits for the list to grow.
        idleUntil(() -> inDialog(R.id.tv_commit) != null); // 兑换成功 (the code dialog has closed)
        click(inDialog(R.id.tv_commit));
        waitUntil(() -> usable(screen).size() == offered + 1);
        // The redeemed coupon shows both in the picker and among the user's stored coupons,
        // matched by its title.
        assertTrue(usable(screen).stream().anyMatch(c -> "新人礼券".equals(c.getTitle())));
        assertTrue(user.coupons.stream().anyMatch(c -> "新人礼券".equals(c.get("title").getAsString())));
    }

    @Test
    public void aFreeOrderIsPaidWithoutABillingChannel() {
        user = login("13800000000");
        // 199.00 × 0.95 = 189.05, and 303 takes 200 off, which is more than that, so the expected
        // 实付 is 0.00 rather than a negative amount.
        putInCart(user, "20031", 1); // 199.00, and 303 takes 200 off
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        click(row(screen.findViewById(R.id.recycle_discount), rowOf(screen, "303")));
        answer(confirm, screen);
        idleUntil(() -> "0.00".equals(text(confirm, R.id.tv_real_price)));
        int before = user.orders.size();
        click(confirm.findViewById(R.id.btn_commit));
        idleUntil(() -> user.orders.size() == before + 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Even a free order goes through the pay sheet, which shows ¥0.00.
        assertEquals("¥0.00", ((TextView) sheet.findViewById(R.id.tv_pay_money)).getText().toString());
        click(sheet.findViewById(R.id.btn_pay));
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Tapping pay leads straight to the success page for this order, and the server already
        // holds the order as WAITSEND.
        OrderPaySuccessActivity success = next(confirm, OrderPaySuccessActivity.class);
        String orderId = user.orders.get(0).get("oid").getAsString();
        assertEquals(orderId, success.getIntent().getStringExtra("id"));
        assertEquals(OrderRoutes.WAITSEND, OrderRoutes.orderState(server, orderId));
        assertTrue(confirm.isFinishing());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void anEmptyCodeIsAskedForAndAnUnknownOneRefused() {
        user = login("13800000000");
        putInCart(user, "20041", 2);
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        int held = user.coupons.size();
        Dialog codeDialog = redeemDialog(screen);
        // An empty code is turned down on the screen itself: a toast asks for a code and the
        // dialog stays up.
        click(codeDialog.findViewById(R.id.tv_commit));
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(codeDialog.isShowing());

        ((EditText) codeDialog.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        click(codeDialog.findViewById(R.id.tv_commit));
        // An unknown code closes the code dialog and opens a failure dialog holding tv_content,
        // and the user's coupon count is unchanged.
        idleUntil(() -> inDialog(R.id.tv_content) != null); // 兑换失败
        assertFalse(codeDialog.isShowing());
        assertEquals(held, user.coupons.size());
    }

    @Test
    public void aCouponsFloorIsReachedByThePriceAfterFullMinus() {
        user = login("13800000000");
        putInCart(user, "20022", 4); // 316.00, 机油满减 300-30: 286.00, below 302's floor of 300
        ConfirmOrderActivity confirm = checkout(0);
        // The 30.00 full-minus comes off first, so coupon 302 is measured against 286.00 and falls
        // below its 300 floor.
        assertEquals("-  ¥30.00", text(confirm, R.id.tv_full_price));
        assertEquals("2", text(confirm, R.id.tv_discount_num));
        ExchangeDiscountActivity screen = coupons(confirm);
        assertEquals(2, usable(screen).size());
        List<DiscountResponse> unusable = rows(screen.findViewById(R.id.recycle_discount_unuse));
        assertTrue(unusable.stream().anyMatch(c -> "302".equals(c.getOid())));
    }

    /** The order's unusable coupons say why (floor, end, city), as my-coupons shows them. */
    @Test
    public void anUnusableCouponSaysWhyItCantBeUsed() {
        user = login("13800000000");
        // deepCopy leaves the stored 303 unchanged, while the copy becomes coupon 309 with its own
        // floor and city.
        JsonObject jinan = held(user, "303").deepCopy(); // no floor, but only in 济南市; the address is in 青岛市
        jinan.addProperty("oid", "309");
        jinan.addProperty("lowerLimit", "0");
        jinan.addProperty("restrictArea", "济南市");
        user.coupons.add(jinan);
        putInCart(user, "20041", 1); // 129.00: below 301's floor of 199
        ConfirmOrderActivity confirm = checkout(0);
        ExchangeDiscountActivity screen = coupons(confirm);
        RecyclerView unusable = screen.findViewById(R.id.recycle_discount_unuse);
        List<DiscountResponse> rows = rows(unusable);
        // Each entry holds an oid, the reason expected in tv_reason, and the text expected in
        // tv_full, or null when tv_full must not be visible.
        String[][] expected = {{"301", "未满199元", "满199减20"}, {"304", "已过期", "满199减20"}, {"309", "仅限济南市使用", null}};
        for (String[] coupon : expected) {
            int i = 0;
            // Finds the adapter position of the expected oid in the unusable list.
            while (!coupon[0].equals(rows.get(i).getOid())) {
                i++;
            }
            View row = row(unusable, i + 1); // the usable list is the header
            assertEquals(coupon[1], text(row, R.id.tv_reason));
            // tv_full is read only when it is visible, so a hidden tv_full must match a null
            // entry.
            assertEquals(coupon[2], row.findViewById(R.id.tv_full).getVisibility() == View.VISIBLE ? text(row, R.id.tv_full) : null);
        }
    }

    /** A coupon of another city than the order's address is not counted as usable. */
    @Test
    public void anotherCitysCouponIsNotCounted() {
        user = login("13800000000");
        // A copy of 303 tied to another city: it reaches its floor like 303 does, but it should
        // not count as usable.
        JsonObject yantai = held(user, "303").deepCopy(); // the address is in 青岛市
        yantai.addProperty("oid", "309");
        yantai.addProperty("restrictArea", "烟台市");
        user.coupons.add(yantai);
        putInCart(user, "20041", 2); // 258.00: 301, 303 and 309 reach their floors
        ConfirmOrderActivity confirm = checkout(0);
        // Three coupons reach their floors at 258.00, but the count stays at 2 because coupon
        // 309's city differs from the address's city.
        assertEquals("2", text(confirm, R.id.tv_discount_num));
        assertEquals(2, usable(coupons(confirm)).size());
    }

    /** The toolbar's 兑换 item: the code dialog. */
    private static Dialog redeemDialog(ExchangeDiscountActivity screen) {
        // The code dialog is taken as the latest dialog once the toolbar item is tapped, and the
        // helper fails the test if that dialog is not showing.
        tapMenu(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
