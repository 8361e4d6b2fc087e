/*
 * Exercises the cart tab through the CheckoutTestCase helpers. putInCart adds a line for a user on
 * the server and returns its shoppingCartId, and openCart shows the tab and returns its list.
 * Tests set up the server cart first, then tap rows and controls. They compare the title count,
 * the selection total and the 结算 label on screen, and the store's lines afterwards. Rows come out
 * newest first: lines added as 20041, 20111, 20031 show as rows 0, 1 and 2 in the order 20031,
 * 20111, 20041. Totals are worked from the unit prices noted beside putInCart, 129.00 for 20041
 * and 199.00 for 20031.
 */
package com.welmenix.fumamall.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.Store;

/** The cart tab: its lines, selection and total, quantity, delete and 结算. */
public class CartTest extends CheckoutTestCase {

    @Test
    public void showsTheLinesAndBadgeAndOpensMessagesAndAProduct() {
        Store.User user = login("13800000000");
        putInCart(user, "20093", 1); // 米其林 韧悦, sold out since it was added
        putInCart(user, "20031", 2);
        RecyclerView list = openCart();
        // Two lines are listed but the title counts 1: the sold-out line in row 1 is left out of
        // the count and marked with tv_lose.
        assertEquals("购物车（1）", text(cart, R.id.tv_title));
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is 20031, the line added last, with its quantity of 2.
        assertEquals("×2", text(row(list, 0), R.id.tv_num));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_lose).getVisibility());
        int unread = 0;
        for (JsonElement m : server.store.array("messages")) {
            unread += "1".equals(m.getAsJsonObject().get("userId").getAsString())
                    && !m.getAsJsonObject().get("isRead").getAsBoolean() ? 1 : 0;
        }
        String unreadText = String.valueOf(unread);
        waitUntil(() -> unreadText.equals(text(cart, R.id.tv_unread))); // the count is an answer of its own

        click(cart.findViewById(R.id.fl_message));
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(row(list, 0));
        // Tapping row 0 opens its product with id extra "1003".
        assertEquals("1003", next(main, GoodsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void selectingLinesOrAllShowsTheirTotal() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 2); // 129.00
        putInCart(user, "20031", 1); // 199.00
        RecyclerView list = openCart();
        click(list, 1, R.id.cb_select);
        // Row 1 is 20041 × 2, so 2 × 129.00 = 258.00. Adding row 0 (199.00) gives 457.00 and
        // checks select-all by itself.
        assertEquals("¥ 258.00", text(cart, R.id.tv_total_price));
        assertEquals("结算(1)", text(cart, R.id.btn_commit));
        click(list, 0, R.id.cb_select);
        assertTrue(((CheckBox) cart.findViewById(R.id.ckb_all_choose)).isChecked());
        assertEquals("¥ 457.00", text(cart, R.id.tv_total_price));

        click(cart.findViewById(R.id.ckb_all_choose));
        // Unchecking select-all clears the total and drops the count from the label; checking it
        // again restores both.
        assertEquals("¥ 0.00", text(cart, R.id.tv_total_price));
        assertEquals("结算", text(cart, R.id.btn_commit));
        click(cart.findViewById(R.id.ckb_all_choose));
        assertEquals("¥ 457.00", text(cart, R.id.tv_total_price));
        assertEquals("结算(2)", text(cart, R.id.btn_commit));
    }

    @Test
    public void selectAllIsClearedWhenTheNextPageBringsUnselectedLines() {
        Store.User user = login("13800000000");
        for (int i = 0; i < 11; i++) { // a page holds 10
            putInCart(user, "20041", 1);
        }
        RecyclerView list = openCart();
        CheckBox all = cart.findViewById(R.id.ckb_all_choose);
        click(all);
        // Select-all only covers the 10 rows of the first page.
        assertEquals("结算(10)", text(cart, R.id.btn_commit));
        scrolledTo(list, 10); // the load-more row comes into view
        waitUntil(() -> rows(list).size() == 11);
        // The 11th line arrives unselected, so select-all unchecks itself while the count stays
        // 10.
        assertFalse(all.isChecked());
        assertEquals("结算(10)", text(cart, R.id.btn_commit));
    }

    @Test
    public void changingALinesQuantityMovesItsTotal() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        RecyclerView list = openCart();
        click(list, 0, R.id.cb_select);
        click(list, 0, R.id.ll_goods_add);
        idleUntil(() -> "2".equals(text(row(list, 0), R.id.tv_goods_num)));
        // The new quantity reaches the server before the screen shows it.
        assertEquals(2, user.cart.get(0).get("quantity").getAsInt());
        // The line is selected, so its total follows: 2 × 129.00 = 258.00.
        assertEquals("¥ 258.00", text(cart, R.id.tv_total_price));
        click(list, 0, R.id.ll_goods_subtract);
        idleUntil(() -> "1".equals(text(row(list, 0), R.id.tv_goods_num)));
        assertEquals(1, user.cart.get(0).get("quantity").getAsInt());
    }

    @Test
    public void aQuantityAnswerGoesToTheLineItWasAskedForEvenAfterAnotherTap() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        putInCart(user, "20031", 1);
        RecyclerView list = openCart();
        // Holding the store's lock keeps the server from answering until both taps are done.
        synchronized (server.store) { // the server answers only after both taps
            click(list, 0, R.id.ll_goods_add);
            click(list, 1, R.id.cb_select);
        }
        idleUntil(() -> "2".equals(text(row(list, 0), R.id.tv_goods_num)) || "2".equals(text(row(list, 1), R.id.tv_goods_num)));
        assertEquals("2", text(row(list, 0), R.id.tv_goods_num));
        assertEquals("1", text(row(list, 1), R.id.tv_goods_num));
        // Row 0 is 20031 and row 1 is 20041. The late answer raises row 0 only, and the total is
        // row 1's single selected 129.00.
        assertEquals("¥ 129.00", text(cart, R.id.tv_total_price));
    }

    @Test
    public void deletingALineTakesItOutOfTheCart() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        String kept = putInCart(user, "20031", 1);
        RecyclerView list = openCart();
        // Row 1 is 20041, the line added first; the dialog's tv_commit confirms the delete.
        click(list, 1, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("购物车（1）", text(cart, R.id.tv_title));
        assertEquals(1, user.cart.size());
        assertEquals(kept, user.cart.get(0).get("shoppingCartId").getAsString());
    }

    @Test
    public void checkingOutTakesTheSelectedLinesToTheConfirmation() {
        Store.User user = login("13800000000");
        String second = putInCart(user, "20041", 2);
        putInCart(user, "20111", 1);
        String first = putInCart(user, "20031", 1);
        // Rows 0 and 2 are 20031 and 20041, skipping 20111 in row 1. cartId lists them in row
        // order, the quantity is 1 + 2 = 3, and the total is 199.00 + 258.00 = 457.00.
        ConfirmOrderActivity confirm = checkout(0, 2);
        assertEquals(first + "," + second, confirm.getIntent().getStringExtra("cartId"));
        assertEquals("3", text(confirm, R.id.tv_goods_num));
        assertEquals("457.00", text(confirm, R.id.tv_total_price));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void checkingOutNothingSelectedSaysSo() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        openCart();
        click(cart.findViewById(R.id.btn_commit));
        assertEquals("请选择要下单的商品", ShadowToast.getTextOfLatestToast());
        // The toast is shown and no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void addingAboveTheStockSaysSoAndSendsNothing() {
        Store.User user = login("13800000000");
        putInCart(user, "20092", 6); // all 6 in stock
        RecyclerView list = openCart();
        click(list, 0, R.id.ll_goods_add);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The quantity equals the stock, so the tap is refused with a toast and the server line
        // stays at 6.
        assertEquals(6, user.cart.get(0).get("quantity").getAsInt());
    }

    @Test
    public void aFailedListOffersToLoadAgain() {
        Store.User user = login("13800000000");
        putInCart(user, "20041", 1);
        String token = UserSP.getToken(app());
        // Ending the session on the server makes the cart request fail, so the tab shows
        // ll_net_error and a count of 0.
        server.store.logout(token);
        openCart();
        waitUntil(() -> cart.findViewById(R.id.ll_net_error).getVisibility() == View.VISIBLE);
        assertEquals("购物车（0）", text(cart, R.id.tv_title));
        login("13800000000");
        // The refresh header has to close before btn_refresh_again is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh header closes
        click(cart.findViewById(R.id.btn_refresh_again));
        // After logging in again, the reload shows the one line and hides the error view.
        waitUntil(() -> "购物车（1）".equals(text(cart, R.id.tv_title)));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_net_error).getVisibility());
    }
}
