/*
 * Exercises the goods detail screen and the screens it opens, against the in-process shop server.
 * Tests open an item through the base class's detail helper or from a home tile. They click views
 * and wait with idleUntil for a toast or a text to settle, then check the server's store: browse
 * history, collections, cart lines, reminders and orders. Screens that the detail starts are not
 * launched by Robolectric. Their intents are read back and, where the flow goes on, started by
 * hand, and their result is fed back with receiveResult.
 */
package com.welmenix.fumamall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.feature.home.activity.EvalusteActivity;
import com.welmenix.fumamall.feature.home.adapter.EvaluateAdapter;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.ProductParamsActiity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import shopserver.HomeRoutes;
import shopserver.OrderRoutes;
import shopserver.Store;

public class GoodsDetailTest extends DetailTestCase {

    /** The home tile of a tyre opens its detail: banner pictures, price, specs, review, recommendations. */
    @Test
    public void showsTheDetailOfAGoodsItem() {
        login("13800000000");
        MainActivity main = home();
        click(homeRow(main, 4).findViewById(R.id.iv_ad));
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        RecyclerView recommend = detail.findViewById(R.id.recycleview_recommand);
        // The title, the spec line and the recommendations fill in separately, so the assertions
        // wait until all three have arrived.
        idleUntil(() -> recommend.getAdapter().getItemCount() > 0 && !text(detail, R.id.tv_title).isEmpty()
                && !text(detail, R.id.tv_select_status).isEmpty());

        assertEquals("米其林 浩悦4 205/55R16 91V", text(detail, R.id.tv_title));
        // The banner's ViewPager is the first child of the image container; its adapter count is
        // the number of banner pictures.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.iv_good_detai_img)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("¥569.00", text(detail, R.id.tv_normal_price));
        // The spec prompt is compared exactly, including its double spaces, because the screen
        // builds it from fixed pieces around the spec name.
        assertEquals("请选择  规格  ", text(detail, R.id.tv_select_status));
        assertEquals("评价(1)", text(detail, R.id.tv_evaluate_num));
        assertEquals("卡罗拉车主", text(detail, R.id.tv_evaluate_name));
        assertEquals(3, ((BaseQuickAdapter<?, ?>) recommend.getAdapter()).getData().size());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_net_error).getVisibility());
        // the server noted the visit in the user's browse history
        assertEquals("1007", server.store.userById("1").browse.get(0));
    }

    /** The heart collects the item, a second tap uncollects it; the server's collections follow. */
    /** Share a goods item from its detail through the share stand-in. */
    @Test
    public void sharesTheGoodsItem() {
        GoodsDetailActivity detail = detail("1001");
        click(detail.findViewById(R.id.iv_share));
        click(dialog().findViewById(R.id.tv_weixin));
        idleUntil(() -> "分享成功".equals(toast()));
    }

    @Test
    public void collectsAndUncollects() {
        Store.User user = login("13800000000");
        assertFalse(user.collectGoods.contains("1012"));
        GoodsDetailActivity detail = detail("1012");
        // goods is the server's own record, so rereading collectQuantity after each tap sees the
        // server's update without fetching again.
        JsonObject goods = HomeRoutes.commodity(server, "1012");
        int count = goods.get("collectQuantity").getAsInt();

        click(detail.findViewById(R.id.iv_like));
        idleUntil(() -> "收藏成功".equals(toast()));
        assertTrue(user.collectGoods.contains("1012"));
        assertEquals(count + 1, goods.get("collectQuantity").getAsInt());
        // Each tap replaces the activity's result code: 10 after collecting and 13 after
        // uncollecting.
        assertEquals(10, shadowOf(detail).getResultCode());

        click(detail.findViewById(R.id.iv_like));
        idleUntil(() -> "取消收藏成功".equals(toast()));
        assertFalse(user.collectGoods.contains("1012"));
        assertEquals(count, goods.get("collectQuantity").getAsInt());
        assertEquals(13, shadowOf(detail).getResultCode());
    }

    /** The spec row opens the sheet; a spec and a quantity of 3 go into the cart, the badge shows 3. */
    @Test
    public void addsToTheCartThroughTheSheet() {
        Store.User user = login("13800000000");
        GoodsDetailActivity detail = detail("1005");
        click(detail.findViewById(R.id.ll_select));
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        // The first spec row holds the value "丰田卡罗拉"; choosing it makes the sheet show that
        // inventory's stock, 25.
        clickText(row(sheet.findViewById(R.id.purchase_list), 0), "丰田卡罗拉");
        assertEquals("25", text(sheet, R.id.tv_stock));
        click(sheet.findViewById(R.id.ll_number_add));
        // The quantity starts at 1, and two taps on the plus make it 3.
        click(sheet.findViewById(R.id.ll_number_add));
        click(sheet.findViewById(R.id.btn_select_add_shop));

        idleUntil(() -> "商品已加入购物车".equals(toast()) && "3".equals(text(detail, R.id.tv_shopping_num)));
        assertFalse(sheet.isShowing());
        // Spec "丰田卡罗拉" of item 1005 is inventory 20052, so its stored cart line must hold quantity
        // 3.
        assertEquals(3, cartLine(user, 20052).get("quantity").getAsInt());
    }

    /**
     * Buy now opens the order screen with the inventory id and quantity; once the order is
     * made there (result 17), the sheet closes.
     */
    @Test
    public void buysNowAndTheSheetClosesWhenTheOrderIsMade() {
        login("13800000000");
        GoodsDetailActivity detail = detail("1001");
        click(detail.findViewById(R.id.tv_good_detail_buy));
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.btn_select_buy_new));

        // Buy now, with the default spec and the quantity left at 1, sends inventory 20011 with
        // num "1", under request code 20.
        ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ConfirmOrderActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(20, sent.requestCode);
        assertEquals("20011", sent.intent.getStringExtra("id"));
        assertEquals("1", sent.intent.getStringExtra("num"));

        // The order count is read before the confirm screen submits, so exactly one new order can
        // be checked.
        int orders = OrderRoutes.orders(server, "1").size();
        ConfirmOrderActivity confirm = start(sent.intent, ConfirmOrderActivity.class);
        idleUntil(() -> !text(confirm, R.id.tv_address_name).isEmpty());
        click(confirm.findViewById(R.id.btn_commit));
        idleUntil(() -> OrderRoutes.orders(server, "1").size() == orders + 1 && shadowOf(confirm).getResultCode() == 17);

        // The confirm screen's result code, 17 once the order exists, is handed back to the detail
        // screen, which closes its sheet on it.
        shadowOf(detail).receiveResult(sent.intent, shadowOf(confirm).getResultCode(), null);
        assertFalse(sheet.isShowing());
    }

    /** Before a flash sale starts, the bar sets a reminder and a second tap cancels it. */
    @Test
    public void setsAndCancelsAFlashSaleReminder() {
        login("13800000000");
        GoodsDetailActivity detail = detail("1004");
        assertEquals("设置提醒", text(detail, R.id.tv_close_remind));

        click(detail.findViewById(R.id.tv_close_remind));
        idleUntil(() -> "取消提醒".equals(text(detail, R.id.tv_close_remind)));
        assertTrue(toast().startsWith("倒计时"));
        // The reminder is checked in the server's reminder list for user "1", not only on the
        // button label.
        assertTrue(HomeRoutes.reminds(server, "1").contains("1004"));

        click(detail.findViewById(R.id.tv_close_remind));
        idleUntil(() -> "设置提醒".equals(text(detail, R.id.tv_close_remind)));
        assertEquals("取消提醒成功", toast());
        assertFalse(HomeRoutes.reminds(server, "1").contains("1004"));
    }

    /** 产品参数 lists the item's parameters. */
    @Test
    public void showsTheParameters() {
        GoodsDetailActivity detail = detail("1001");
        click(detail.findViewById(R.id.tv_product));
        ProductParamsActiity params = (ProductParamsActiity) next(detail);
        RecyclerView list = params.findViewById(R.id.recycle);
        idleUntil(() -> answered(list));

        assertEquals("产品参数", text(params, R.id.tv_title));
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("品牌", text(row(list, 0), R.id.tv_param_title));
        assertEquals("美孚", text(row(list, 0), R.id.tv_param_content));
    }

    /**
     * Counts every stored review of this commodity, so the list length is compared with the
     * server's whole set rather than a fixed number.
     */
    private int reviewsOf(String commodityId) {
        int count = 0;
        for (JsonElement e : server.store.array("evaluates")) {
            count += commodityId.equals(e.getAsJsonObject().get("commodityId").getAsString()) ? 1 : 0;
        }
        return count;
    }

    /** 全部评价 lists every review, newest first; a review picture opens enlarged at its place. */
    @Test
    public void readsAllReviewsAndEnlargesAPicture() {
        GoodsDetailActivity detail = detail("1001");
        click(detail.findViewById(R.id.tv_talent_detail_open));
        EvalusteActivity reviews = (EvalusteActivity) next(detail);
        RecyclerView list = reviews.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));

        List<EvaluateBean> rows = ((EvaluateAdapter) list.getAdapter()).getData();
        assertEquals(reviewsOf("1001"), rows.size());
        // The seed's three reviews are the last three rows. With five rows in all, index 5 - 3 = 2
        // is the newest of them, and it carries the shop's reply.
        assertEquals("2026-12-05 09:30:00", rows.get(rows.size() - 3).getEvaluateTime()); // newest of the seed's three
        assertEquals("商家回复：感谢支持，欢迎再次光临！", text(row(list, rows.size() - 3), R.id.tv_evaluate_reply));
        View withPictures = row(list, rows.size() - 2);
        assertEquals("朗逸车主", text(withPictures, R.id.tv_evaluate_name));

        // Clicking the second picture, index 1, of the review's picture list opens the preview at
        // that place.
        click(row(withPictures.findViewById(R.id.recycleview_evaluate), 1).findViewById(R.id.iv_pic));
        Intent sent = shadowOf(reviews).getNextStartedActivity();
        PictureExternalPreviewActivity preview = start(sent, PictureExternalPreviewActivity.class);
        // The preview title shows the 1-based position over the total, so the second of two
        // pictures reads "2/2".
        assertEquals("2/2", text(preview, R.id.tv_title));
        assertTrue(sent.getStringArrayListExtra("previewSelectList").get(1).endsWith("files/eval_2_2.png"));
    }
}
