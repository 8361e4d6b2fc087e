package com.welmenix.fumamall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.home.activity.SecKillActivity;
import com.welmenix.fumamall.feature.home.activity.ShoppingCartActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.HomePages;
import shopserver.HomeRoutes;
import shopserver.ShopServer;
import shopserver.Store;

/** The checks and error paths the goods detail jobs rest on. */
public class DetailRulesTest extends DetailTestCase {

    /** A goods item the server reports deleted ("4001") is told and the screen closes. */
    @Test
    public void aDeletedItemIsToldAndTheScreenCloses() {
        GoodsDetailActivity detail = start(new Intent(app(), GoodsDetailActivity.class).putExtra("id", "1099"),
                GoodsDetailActivity.class);
        idleUntil(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("该商品已被删除"));
    }

    /** Any other failure shows the network-error panel without share and like; 重新加载 loads the item. */
    @Test
    public void aFailedLoadShowsTheErrorPanelAndRetryLoads() throws Exception {
        int port = server.port();
        server.stop();
        GoodsDetailActivity detail = start(new Intent(app(), GoodsDetailActivity.class).putExtra("id", "1001"),
                GoodsDetailActivity.class);
        idleUntil(() -> detail.findViewById(R.id.ll_net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_like).getVisibility());

        server = ShopServer.start(port);
        click(detail.findViewById(R.id.btn_refresh_again));
        idleUntil(() -> detail.findViewById(R.id.ll_net_error).getVisibility() == View.GONE);
        assertEquals("美孚1号 全合成机油 0W-40 SN 4L", text(detail, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_like).getVisibility());
    }

    /** Logged out, the heart and the cart bar open the login guide (main=false) and send nothing. */
    @Test
    public void loggedOutTheHeartAndTheCartOpenTheLoginGuide() {
        GoodsDetailActivity detail = detail("1001");
        int collected = HomeRoutes.commodity(server, "1001").get("collectQuantity").getAsInt();
        click(detail.findViewById(R.id.iv_like));
        Intent guide = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(guide.getBooleanExtra("main", true));
        click(detail.findViewById(R.id.tv_good_detail_shop_cart));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(collected, HomeRoutes.commodity(server, "1001").get("collectQuantity").getAsInt());
    }

    /**
     * The sheet names every spec still to choose and sends nothing until all are chosen; the
     * quantity stays within the chosen inventory's stock.
     */
    @Test
    public void theSheetWantsEverySpecAndKeepsTheQuantityInStock() {
        Store.User user = login("13800000000");
        user.cart.clear();
        GoodsDetailActivity detail = detail("1009");
        click(detail.findViewById(R.id.ll_select));
        Dialog sheet = dialog();
        click(sheet.findViewById(R.id.btn_select_add_shop));
        assertEquals("请选择  规格  服务  ", toast());

        RecyclerView specs = sheet.findViewById(R.id.purchase_list);
        clickText(row(specs, 0), "205/60R16");
        clickText(row(specs, 1), "仅购买"); // inventory 20094: 4 in stock
        assertEquals("4", text(sheet, R.id.tv_stock));
        for (int i = 0; i < 4; i++) {
            click(sheet.findViewById(R.id.ll_number_add));
        }
        assertEquals("数量超出范围", toast());
        assertEquals("4", text(sheet, R.id.tv_number));
        assertTrue(user.cart.isEmpty());
    }

    /** A value whose only inventory items are sold out is not offered (205/60R16 + 到店安装: 0). */
    @Test
    public void aValueOnlySoldOutItemsHoldIsNotOffered() {
        login("13800000000");
        GoodsDetailActivity detail = detail("1009");
        click(detail.findViewById(R.id.ll_select));
        RecyclerView specs = dialog().findViewById(R.id.purchase_list);
        clickText(row(specs, 0), "205/60R16");
        assertFalse(findText(row(specs, 1), "到店安装").isEnabled());
        assertTrue(findText(row(specs, 1), "仅购买").isEnabled());
    }

    /** The server refuses more than the stock; its message is shown and the cart keeps what it had. */
    @Test
    public void theServerRefusesMoreThanTheStock() {
        Store.User user = login("13800000000");
        user.cart.clear();
        addToCart("50", "20041");
        GoodsDetailActivity detail = detail("1004");
        click(detail.findViewById(R.id.tv_add_shop_cart));
        idleUntil(() -> "库存不足".equals(toast()));
        assertEquals(50, cartLine(user, 20041).get("quantity").getAsInt());
    }

    /** Goods out of stock cannot be put in the cart or bought: the bar is not clickable, no spec row. */
    @Test
    public void anItemOutOfStockCannotBeBought() {
        GoodsDetailActivity detail = detail("1010");
        assertFalse(detail.findViewById(R.id.tv_good_detail_buy).isClickable());
        assertFalse(detail.findViewById(R.id.tv_good_detail_shop_cart).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_select).getVisibility());
    }

    /** From the flash-sale list, a waiting sale's button sets a reminder with one countdown toast, and cancels it. */
    @Test
    public void theListsReminderButtonTogglesWithOneToast() {
        login("13800000000");
        SecKillActivity seckill = start(SecKillActivity.class);
        RecyclerView list = seckill.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));

        click(row(list, 1).findViewById(R.id.btn_buy));
        idleUntil(() -> "取消提醒".equals(text(row(list, 1), R.id.btn_buy)));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(toast().startsWith("倒计时"));
        assertTrue(HomeRoutes.reminds(server, "1").contains("1004"));

        click(row(list, 1).findViewById(R.id.btn_buy));
        idleUntil(() -> "设置提醒".equals(text(row(list, 1), R.id.btn_buy)));
        assertEquals("取消提醒成功", toast());
        assertFalse(HomeRoutes.reminds(server, "1").contains("1004"));
    }

    /** Goods without reviews or parameters show the empty views. */
    @Test
    public void noReviewsOrParametersShowTheEmptyViews() {
        GoodsDetailActivity detail = detail("1004");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_no_evaluate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_evaluate).getVisibility());

        click(detail.findViewById(R.id.tv_talent_detail_open));
        RecyclerView reviews = next(detail).findViewById(R.id.recycleview);
        waitUntil(() -> answered(reviews));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) reviews.getAdapter()).getData().size());

        click(detail.findViewById(R.id.tv_product));
        RecyclerView params = next(detail).findViewById(R.id.recycle);
        idleUntil(() -> answered(params));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) params.getAdapter()).getData().size());
    }

    /** Logged out, the home bell opens the login guide instead of the messages. */
    @Test
    public void loggedOutTheBellOpensTheLoginGuide() {
        MainActivity main = home();
        click(main.findViewById(R.id.fl_message));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());
    }

    /** 取消 in the delete dialog keeps the message. */
    @Test
    public void cancellingADeleteKeepsTheMessage() {
        login("13800000000");
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        int count = list.getAdapter().getItemCount();
        click(row(list, 0).findViewById(R.id.iv_delete));
        Dialog confirm = dialog();
        click(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        assertEquals(count, list.getAdapter().getItemCount());
        assertFalse(HomePages.message(server, "4").has("deleted"));
    }

    /**
     * In the cart, + stops at the stock (库存不足, nothing sent), − stops at 1, and 结算 with no line
     * ticked asks for one.
     */
    @Test
    public void theCartKeepsQuantitiesInStockAndWantsALineTicked() {
        Store.User user = login("13800000000");
        user.cart.clear();
        addToCart("1", "20011");
        addToCart("40", "20051"); // all of its stock
        ShoppingCartActivity cart = cart();
        RecyclerView list = cart.findViewById(R.id.recycleview);

        click(row(list, 0).findViewById(R.id.ll_goods_add));
        assertEquals("库存不足", toast());
        click(row(list, 1).findViewById(R.id.ll_goods_subtract));
        click(cart.findViewById(R.id.btn_commit));
        assertEquals("请选择要下单的商品", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(40, cartLine(user, 20051).get("quantity").getAsInt());
        assertEquals(1, cartLine(user, 20011).get("quantity").getAsInt());
    }

    /** A line whose goods ran out is invalid: 全选 leaves it out of the count and the total. */
    @Test
    public void selectAllLeavesOutInvalidLines() {
        Store.User user = login("13800000000");
        user.cart.clear();
        addToCart("1", "20011");
        addToCart("2", "20051");
        HomeRoutes.inventory(server, "20011").addProperty("inventory", 0); // the seller's stock runs out
        ShoppingCartActivity cart = cart();

        assertEquals("购物车（1）", text(cart, R.id.tv_title));
        click(cart.findViewById(R.id.ckb_all_choose));
        assertEquals("结算(1)", text(cart, R.id.btn_commit));
        assertEquals("¥ 90.00", text(cart, R.id.tv_total_price));
    }

    /** The home cart screen, as goods detail opens it (request 10). */
    private ShoppingCartActivity cart() {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        return cart;
    }
}
