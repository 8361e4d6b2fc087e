package com.welmenix.fumamall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.ShoppingCartActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.feature.shopping.adapter.ShoppingCartAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import shopserver.OrderRoutes;
import shopserver.Store;

/**
 * The cart as goods detail opens it (its badge, request 10), with two lines put in by the user:
 * 美孚1号 ×1 at 398.00 and the 大众 oil filter ×2 at 45.00 (the newest line first).
 */
public class HomeCartTest extends DetailTestCase {
    private Store.User user;
    private RecyclerView list;

    /** The lines are listed; ticking one line and then 全选 updates the count and the total. */
    @Test
    public void reviewsTheCartAndSelectsLines() {
        ShoppingCartActivity cart = openCart();
        assertEquals("购物车（2）", text(cart, R.id.tv_title));
        assertEquals("壳牌 机油滤清器", text(row(list, 0), R.id.tv_title));

        click(row(list, 0).findViewById(R.id.cb_select));
        assertEquals("结算(1)", text(cart, R.id.btn_commit));
        assertEquals("¥ 90.00", text(cart, R.id.tv_total_price));

        click(cart.findViewById(R.id.ckb_all_choose));
        assertEquals("结算(2)", text(cart, R.id.btn_commit));
        assertEquals("¥ 488.00", text(cart, R.id.tv_total_price));
    }

    /** + raises a line's quantity on the server and on screen; the detail is told (result 15). */
    @Test
    public void changesALinesQuantity() {
        ShoppingCartActivity cart = openCart();
        click(row(list, 0).findViewById(R.id.ll_goods_add));
        idleUntil(() -> "3".equals(text(row(list, 0), R.id.tv_goods_num)));
        assertEquals(3, cartLine(user, 20051).get("quantity").getAsInt());
        assertEquals(15, shadowOf(cart).getResultCode());
    }

    /** 删除 asks first; 确定 removes the line on the server and from the list. */
    @Test
    public void removesALine() {
        ShoppingCartActivity cart = openCart();
        click(row(list, 0).findViewById(R.id.tv_delete));
        click(dialog().findViewById(R.id.tv_commit));
        idleUntil(() -> "删除成功".equals(toast()));
        assertEquals("购物车（1）", text(cart, R.id.tv_title));
        assertEquals(1, lines().size());
        assertEquals(1, user.cart.size());
        assertEquals(20011, user.cart.get(0).get("inventoryId").getAsInt());
    }

    /** 结算 sends the ticked lines to the order screen; once ordered, the cart reloads without them. */
    @Test
    public void checksOutTheSelectedLines() {
        ShoppingCartActivity cart = openCart();
        String filter = lines().get(0).getShoppingCartId();
        click(row(list, 0).findViewById(R.id.cb_select));
        click(cart.findViewById(R.id.btn_commit));

        ShadowActivity.IntentForResult sent = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(ConfirmOrderActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(filter, sent.intent.getStringExtra("cartId"));
        ConfirmOrderActivity confirm = start(sent.intent, ConfirmOrderActivity.class);
        idleUntil(() -> !text(confirm, R.id.tv_address_name).isEmpty());
        int orders = OrderRoutes.orders(server, user.id).size();
        click(confirm.findViewById(R.id.btn_commit));
        idleUntil(() -> OrderRoutes.orders(server, user.id).size() == orders + 1 && shadowOf(confirm).getResultCode() == 17);

        shadowOf(cart).receiveResult(sent.intent, shadowOf(confirm).getResultCode(), null);
        waitUntil(() -> lines().size() == 1);
        assertEquals(15, shadowOf(cart).getResultCode());
        assertEquals("购物车（1）", text(cart, R.id.tv_title));
        assertFalse(user.cart.stream().anyMatch(l -> l.get("shoppingCartId").getAsString().equals(filter)));
    }

    /** Logs user 1 in, puts the two lines in through the app's own request, opens the cart from the detail's badge. */
    private ShoppingCartActivity openCart() {
        user = login("13800000000");
        user.cart.clear();
        addToCart("1", "20011");
        addToCart("2", "20051");
        GoodsDetailActivity detail = detail("1001");
        assertEquals("3", text(detail, R.id.tv_shopping_num));
        click(detail.findViewById(R.id.ll_shopping));
        ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(10, sent.requestCode);
        ShoppingCartActivity cart = start(sent.intent, ShoppingCartActivity.class);
        list = cart.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        return cart;
    }

    private List<ShoppingCartBean.CommodityListEntity> lines() {
        return ((ShoppingCartAdapter) list.getAdapter()).getData();
    }
}
