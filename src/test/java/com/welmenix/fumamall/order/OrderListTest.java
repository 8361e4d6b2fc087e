/*
 * Checks the order list tabs against the test server. The tests cover per-state row counts and row
 * content, paging when the first page is full, the no-data view for a user without orders, and the
 * network-error block with its retry button. For paging, orders are put straight into the server's
 * store. For the empty and error cases, the login or token is changed before the main screen
 * starts. The private page helper finds a tab's fragment view by its state argument.
 */
package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import shopserver.OrderRoutes;
import shopserver.Store;

public class OrderListTest extends OrderTestCase {

    /** The 待付款 tab lists the user's unpaid orders, the 全部 tab all of them. */
    @Test
    public void listsMyOrdersByStatus() {
        RecyclerView unpaid = openOrders(1);
        assertEquals(1, orderRows(unpaid).size());
        View row = row(unpaid, "8001");
        assertEquals("1", text(row.findViewById(R.id.tv_goods_num)));
        // The total shows the yen sign followed by the stored orderTotalPrice string.
        assertEquals("¥" + order("8001").get("orderTotalPrice").getAsString(), text(row.findViewById(R.id.tv_total_price)));

        RecyclerView all = showPage(0);
        // The state-0 tab must list as many rows as the server holds orders for user 1.
        assertEquals(OrderRoutes.orders(server, "1").size(), orderRows(all).size());
    }

    /** Scrolling to the end of a full first page (10 rows) asks for the next page. */
    @Test
    public void loadsTheNextPageAtTheEndOfAFullPage() {
        Store.User user = server.store.userById("1");
        // The store is also used by the server's request handling, so the copies are added under
        // its lock.
        synchronized (server.store) {
            // Eight copies of 8006 get oids 8600 to 8607 and an orderNo with 0 to 7 appended. That
            // brings user 1 to 17 orders: 10 on the first page and 7 on the next.
            for (int i = 0; i < 8; i++) {
                JsonObject copy = order("8006").deepCopy();
                copy.addProperty("oid", "860" + i);
                copy.addProperty("orderNo", copy.get("orderNo").getAsString() + i);
                user.orders.add(copy);
            }
        }
        RecyclerView all = openOrders(0);
        assertEquals(10, orderRows(all).size());
        // Each poll calls row() on the last listed order, which scrolls to it and so triggers the
        // next page. The wait ends once all 17 are listed.
        waitUntil(() -> {
            row(all, orderRows(all).get(orderRows(all).size() - 1).getOid());
            return orderRows(all).size() == 17;
        });
        // Index 16 is the 17th row, and the last copy added, 8607, must be there.
        assertEquals("8607", orderRows(all).get(16).getOid());
    }

    /** A tab whose state has no orders shows the no-data view (user 2 has no orders). */
    @Test
    public void tabWithoutOrdersShowsTheNoDataView() {
        login("13900000000");
        RecyclerView unpaid = openOrdersLoggedIn(1);
        assertTrue(emptyShown(unpaid));
    }

    /** A first page the server refuses (an unknown token) shows the error block; 重新加载 asks again. */
    @Test
    public void failedFirstPageShowsRetryWhichReloads() {
        // An unknown token makes the first page fail, so the fragment hides refreshLayout and
        // shows ll_net_error.
        UserSP.setToken(app(), "unknown-token");
        main = start(MainActivity.class);
        // Index 2 of rg_tab is the tab that holds the order lists in this test.
        click(((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2)));
        waitUntil(() -> page(0) != null && page(0).findViewById(R.id.ll_net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(0).findViewById(R.id.refreshLayout).getVisibility());

        // Logging in before the retry gives the reload a valid token, so the second request
        // succeeds.
        login("13800000000");
        click(page(0).findViewById(R.id.btn_refresh_again));
        RecyclerView all = listOf(0);
        waitUntil(() -> orderRows(all).size() == OrderRoutes.orders(server, "1").size());
        assertEquals(View.GONE, page(0).findViewById(R.id.ll_net_error).getVisibility());
    }

    /**
     * Returns the view of the OrderListFragment whose "state" argument equals the number as a
     * string, e.g. 0 matches "0". It returns null until that fragment exists, which lets waitUntil
     * poll it.
     */
    private View page(int state) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && String.valueOf(state).equals(f.getArguments().getString("state"))) {
                return f.getView();
            }
        }
        return null;
    }
}
