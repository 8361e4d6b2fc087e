package com.welmenix.fumamall.detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.request.AddShoppingCartRequest;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.net.NetClient;

import shopserver.HomeRoutes;
import shopserver.Store;

/**
 * The goods detail part's screens as a user reaches them: the detail of a seed goods item opened
 * with the "id" its callers send, and the screens it opens in turn.
 */
abstract class DetailTestCase extends ShopTestCase {

    /** Opens the detail of this goods item and waits until its detail and specs have arrived. */
    protected GoodsDetailActivity detail(String id) {
        GoodsDetailActivity detail = start(new Intent(app(), GoodsDetailActivity.class).putExtra("id", id),
                GoodsDetailActivity.class);
        String name = HomeRoutes.commodity(server, id).get("name").getAsString();
        idleUntil(() -> name.equals(text(detail, R.id.tv_title))
                && text(detail, R.id.tv_select_status).startsWith("请选择"));
        return detail;
    }

    /** MainActivity on its home tab, filled from the server. */
    protected MainActivity home() {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycle);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return main;
    }

    /** The home row of the section with this typeFlag, scrolled into the window as a finger would. */
    protected static View homeRow(MainActivity main, int typeFlag) {
        RecyclerView list = main.findViewById(R.id.recycle);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (list.getAdapter().getItemViewType(p) == typeFlag) {
                return scrolledTo(list, p);
            }
        }
        throw new AssertionError("no home section of type " + typeFlag);
    }

    /** Puts a line in the logged-in user's cart through the app's own request, at the server's price. */
    protected void addToCart(String quantity, String inventoryId) {
        String price = HomeRoutes.inventory(server, inventoryId).get("price").getAsString();
        NetClient.getInstance().service
                .saveShoppingCart(new AddShoppingCartRequest(quantity, inventoryId, price).params())
                .toBlocking().first();
    }

    /** The user's cart line of this inventory, as the server holds it. */
    protected static JsonObject cartLine(Store.User user, int inventoryId) {
        for (JsonObject line : user.cart) {
            if (line.get("inventoryId").getAsInt() == inventoryId) {
                return line;
            }
        }
        throw new AssertionError("no cart line of " + inventoryId);
    }

    /** The purchase sheet (or any other dialog) the screen shows now. */
    protected static Dialog dialog() {
        return newestDialog();
    }

    /** Clicks the TextView under root that shows exactly this text (e.g. a spec value in the sheet). */
    protected static void clickText(View root, String text) {
        View found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(found);
    }
}
