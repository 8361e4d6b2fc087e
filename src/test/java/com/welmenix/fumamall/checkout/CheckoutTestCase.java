package com.welmenix.fumamall.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.feature.shopping.fragment.ShoppingCartFragment;

import shopserver.HomeRoutes;
import shopserver.Store;

/**
 * The cart and checkout screens as a user reaches them: the app from its launcher with a user
 * logged in, the 购物车 tab, then 结算 into ConfirmOrderActivity.
 */
abstract class CheckoutTestCase extends ShopTestCase {
    protected MainActivity main;
    protected View cart;

    /** A line in the user's cart, as 加入购物车 on the goods detail leaves it (newest first). */
    protected String putInCart(Store.User user, String inventoryId, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("shoppingCartId", server.store.newId());
        line.addProperty("inventoryId", Integer.parseInt(inventoryId));
        line.addProperty("commodityId", HomeRoutes.inventory(server, inventoryId).get("commodityId").getAsString());
        line.addProperty("selected", false);
        line.addProperty("quantity", quantity);
        user.cart.add(0, line);
        return line.get("shoppingCartId").getAsString();
    }

    /** The app started, the cart tab tapped, and its first answer shown. */
    protected RecyclerView openCart() {
        main = startApp();
        tab(main, 3);
        waitUntil(() -> fragment(main, ShoppingCartFragment.class) != null
                && text(fragment(main, ShoppingCartFragment.class).getView(), R.id.tv_title).startsWith("购物车"));
        cart = fragment(main, ShoppingCartFragment.class).getView();
        return cart.findViewById(R.id.recycleview);
    }

    /** The cart with these rows selected, checked out into ConfirmOrderActivity, its data shown. */
    protected ConfirmOrderActivity checkout(int... rows) {
        RecyclerView list = openCart();
        for (int row : rows) {
            click(list, row, R.id.cb_select);
        }
        click(cart, R.id.btn_commit);
        ConfirmOrderActivity confirm = next(main, ConfirmOrderActivity.class);
        idleUntil(() -> !text(confirm, R.id.tv_real_price).isEmpty());
        return confirm;
    }

    /** Taps the view with this id in the row. */
    protected static void click(RecyclerView list, int row, int id) {
        click(row(list, row), id);
    }
}
