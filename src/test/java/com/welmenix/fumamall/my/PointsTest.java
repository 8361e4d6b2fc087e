/*
 * Drives the points screens end to end against the test server. Each test reaches its screen by
 * taps from the my tab, or starts it straight from an intent after a login. It then waits for the
 * server's answers to reach the views and checks both the views and the server's stored state
 * through ExtrasRoutes. myScore and mall are the shared ways in, and mall builds on myScore. Tests
 * that change server data, such as the points log, a banner or a user's growth, do it before the
 * screen loads, so the first answer already carries the change.
 */
package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.DiscountDetailActivity;
import com.welmenix.fumamall.feature.my.activity.AddExchangeDataActivity;
import com.welmenix.fumamall.feature.my.activity.ExchangeDetailActivity;
import com.welmenix.fumamall.feature.my.activity.ExchangeDiscountDetailActivity;
import com.welmenix.fumamall.feature.my.activity.ExchangeFailActivity;
import com.welmenix.fumamall.feature.my.activity.ExchangeRecordActivity;
import com.welmenix.fumamall.feature.my.activity.ExchangeSuccessActivity;
import com.welmenix.fumamall.feature.my.activity.LevelGradeActivity;
import com.welmenix.fumamall.feature.my.activity.LevelUpActivity;
import com.welmenix.fumamall.feature.my.activity.MyScoreActivity;
import com.welmenix.fumamall.feature.my.activity.ScoreDescActivity;
import com.welmenix.fumamall.feature.my.activity.ScoreGoodsActivity;
import com.welmenix.fumamall.feature.my.activity.ScoreMallActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ExtrasRoutes;
import shopserver.ShopServer;

/** Points, the points mall and its exchanges, the member level. */
public class PointsTest extends MyTestCase {

    /**
     * Logs in as the user whose server id is 1 in these tests, opens the points screen from the my
     * tab, and waits until the history list has a row, so callers start from loaded data.
     */
    private MyScoreActivity myScore() {
        MyScoreActivity score = fromMyTab(myTab("13800000000"), R.id.ll_score, MyScoreActivity.class);
        RecyclerView list = score.findViewById(R.id.recycle);
        waitUntil(() -> !rows(list).isEmpty());
        return score;
    }

    /**
     * Goes on from the points screen through its exchange button and waits for exactly five rows
     * in the mall list; a test that changes how many items the mall lists must change this wait as
     * well.
     */
    private ScoreMallActivity mall() {
        ScoreMallActivity mall = tap(myScore(), R.id.btn_exchange, ScoreMallActivity.class);
        waitUntil(() -> rows(mall.findViewById(R.id.recycle)).size() == 5);
        return mall;
    }

    /** The balance and the history, newest first, a second page loaded at the list's end. */
    @Test
    public void showsMyPointsAndPagesThroughTheHistory() {
        // Eight sign-in lines, each worth 5 points, are appended to user 1's stored log before any
        // screen loads, so the history holds more than one page.
        List<JsonObject> log = server.store.userById("1").pointsLog;
        // The time text builds the day by appending i to a fixed prefix, which gives a two-digit
        // day only while i stays below 10.
        for (int i = 1; i <= 8; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("remark", "每日签到");
            line.addProperty("time", "2025-01-0" + i + " 08:00:00");
            line.addProperty("incomeFlag", "+");
            line.addProperty("number", "5");
            log.add(line);
        }
        MyScoreActivity score = myScore();
        RecyclerView list = score.findViewById(R.id.recycle);
        waitUntil(() -> text(score, R.id.tv_integral).equals("200"));
        // The first page holds ten rows; with the added lines the log holds 13 (checked below
        // against the server), so the next page brings the remaining three.
        assertEquals(10, rows(list).size());

        row(list, 10);   // scrolled to the end: the next page
        waitUntil(() -> rows(list).size() == 13);
        List<ScorelistResponse> rows = rows(list);
        // Newest first: row 0 is the exchange entry and shows -120, while the last row, index 12,
        // is the first sign-in line added above, the oldest of all.
        assertEquals("积分兑换：汽车香薰（海洋味）", rows.get(0).getRemark());
        assertEquals("-120", text(row(list, 0), R.id.tv_type));
        assertEquals("2025-01-01 08:00:00", rows.get(12).getTime());
        assertEquals(ExtrasRoutes.pointsLog(server, "1").size(), rows.size());
        // The balance on screen is also the value the app keeps in UserSP.
        assertEquals("200", UserSP.getIntegral(app()));
    }

    /** The points rules page from the server. */
    @Test
    public void readsThePointsRules() throws Exception {
        MyScoreActivity score = myScore();
        // The points screen's toolbar menu opens the rules screen.
        tapMenu(score);
        ScoreDescActivity desc = next(score, ScoreDescActivity.class);
        String url = shadowOf((WebView) desc.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getIntegralDesc.htm", url);
        assertEquals("积分说明", text(desc, R.id.tv_title));
        // The content behind the loaded URL must mention the daily sign-in, so this checks the
        // server's page and not only its address.
        assertTrue(page(url).contains("每日签到"));
    }

    /** The mall with my points in its header and its banner, which opens its page. */
    @Test
    public void browsesThePointsMallAndItsBanner() {
        ScoreMallActivity mall = mall();
        RecyclerView list = mall.findViewById(R.id.recycle);
        // Row 0 is the list's header holding the user's points and the banner, so the items start
        // at row 1 and items.get(0) is the one shown in row 1.
        waitUntil(() -> text(row(list, 0), R.id.tv_score).equals("200"));
        List<ScoreCommodityListBean> items = rows(list);
        assertEquals("车载手机支架", items.get(0).getName());
        // The remaining-stock label is built from the server's residueQuantity for item 3001, read
        // back here instead of written out.
        assertEquals("剩余数量" + ExtrasRoutes.mallItem(server, "3001").get("residueQuantity").getAsInt(),
                text(row(list, 1), R.id.tv_last));

        // the banner comes in its own answer, which sets its click listener
        waitUntil(() -> row(list, 0).findViewById(R.id.iv_banner).hasOnClickListeners());
        click(row(list, 0).findViewById(R.id.iv_banner));
        Intent ad = shadowOf(mall).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // The banner hands AdActivity the content detail URL for contentId 1.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=1", ad.getStringExtra("url"));
    }

    /** A banner on a coupon promotion gives its page the subtitle as the share text. */
    @Test
    public void theMallBannerSharesItsSubtitle() {
        // The sixth stored banner is repointed before the mall loads; with these link fields the
        // banner opens DiscountDetailActivity, as asserted below.
        JsonObject banner = server.store.array("banners").get(5).getAsJsonObject();
        banner.addProperty("linkType", "1");
        banner.addProperty("linkIdType", "2");
        banner.addProperty("linkId", "1");
        login("13800000000");
        // No my tab here: after the login, the mall is started directly.
        ScoreMallActivity mall = start(ScoreMallActivity.class);
        View head = row(mall.findViewById(R.id.recycle), 0);
        waitUntil(() -> head.findViewById(R.id.iv_banner).hasOnClickListeners());
        click(head.findViewById(R.id.iv_banner));
        Intent promotion = shadowOf(mall).getNextStartedActivity();
        assertEquals(DiscountDetailActivity.class.getName(), promotion.getComponent().getClassName());
        // The promotion page gets the banner's subtitle in its content extra.
        assertEquals("积分兑好礼", promotion.getStringExtra("content"));
    }

    /** One item's page, loaded with the user's token. */
    @Test
    public void looksAtOneMallItem() throws Exception {
        ScoreMallActivity mall = mall();
        // Row 1 is item 3001, the first item below the header.
        click(row(mall.findViewById(R.id.recycle), 1));
        ScoreGoodsActivity item = next(mall, ScoreGoodsActivity.class);
        WebView web = item.findViewById(R.id.webview);
        assertEquals(server.root() + "qdfm_app/api/v1/integral/getDetailsH5.htm?commodityId=3001",
                shadowOf(web).getLastLoadedUrl());
        // The web view loads the page with the stored login token in a token header, and the page
        // must name the item.
        assertEquals(UserSP.getToken(app()), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("车载手机支架"));
    }

    /** Exchanging takes the points and a piece of stock, with the default address and a remark. */
    @Test
    public void exchangesPointsForAnItem() {
        ScoreMallActivity mall = mall();
        click(row(mall.findViewById(R.id.recycle), 1));
        ScoreGoodsActivity item = next(mall, ScoreGoodsActivity.class);
        // The item's exchange button opens the order form; the wait below holds until the default
        // address has filled in.
        AddExchangeDataActivity form = tap(item, R.id.tv_exchange, AddExchangeDataActivity.class);
        waitUntil(() -> text(form, R.id.tv_address_name).equals("马先生"));
        type(form, R.id.et_comment, "工作日送货");
        click(form, R.id.btn_commit);
        // The form finishes once the server accepts the exchange, and next then builds the success
        // screen it started.
        waitUntil(form::isFinishing);
        ExchangeSuccessActivity done = next(form, ExchangeSuccessActivity.class);
        assertEquals("收货人：马先生", text(done, R.id.tv_address_name));
        // The user had 200 points before and has 50 after, so item 3001 took 150; its stock now
        // reads 19.
        assertEquals(50, ExtrasRoutes.points(server, "1"));
        assertEquals(19, ExtrasRoutes.mallItem(server, "3001").get("residueQuantity").getAsInt());
        // The newest exchange record and the newest log line, a minus entry, are both at index 0
        // of the server's lists.
        JsonObject record = ExtrasRoutes.exchanges(server, "1").get(0);
        assertEquals("工作日送货", record.get("remark").getAsString());
        assertEquals("马先生", record.get("consignees").getAsString());
        assertEquals("-", ExtrasRoutes.pointsLog(server, "1").get(0).get("incomeFlag").getAsString());
    }

    /** The exchange history and one goods exchange with its status and delivery steps. */
    @Test
    public void seesMyExchangesAndOneExchangesDetails() {
        ScoreMallActivity mall = mall();
        // The mall's toolbar menu opens the exchange history.
        tapMenu(mall);
        ExchangeRecordActivity records = next(mall, ExchangeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycle);
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("兑换成功", text(row(list, 0), R.id.tv_status));
        assertEquals(2, ShopTestCase.<CovertListBean>rows(list).get(0).getTypeFlag());

        click(row(list, 0));
        ExchangeDetailActivity detail = next(records, ExchangeDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_titles).equals("汽车香薰（海洋味）"));
        assertEquals("兑换成功", text(detail, R.id.tv_status));
        // The order number shown must equal the one the server stored for the first record.
        assertEquals(ExtrasRoutes.exchanges(server, "1").get(0).get("orderNo").getAsString(), text(detail, R.id.tv_num));
        List<ConvertDetailBean.ResultEntity.DataEntity> steps = rows(detail.findViewById(R.id.recycle));
        // Three delivery steps come back; the first has item type 1 and the next has type 2, so
        // the top step takes a different item type from the rest.
        assertEquals(3, steps.size());
        assertEquals("已签收，感谢您使用积分商城", steps.get(0).getContext());
        assertEquals(1, steps.get(0).getItemType());
        assertEquals(2, steps.get(1).getItemType());
    }

    /** The level, its benefits and the way to the next level. */
    @Test
    public void seesMyMemberLevel() {
        // The level screen opens from the my tab's level label.
        LevelGradeActivity level = fromMyTab(myTab("13800000000"), R.id.tv_level, LevelGradeActivity.class);
        waitUntil(() -> text(level, R.id.tv_my_level).equals("V3.黄金会员"));
        assertEquals("1500", text(level, R.id.tv_total_score));
        assertEquals("9.5", text(level, R.id.tv_discount));
        // The points still needed show as a decimal, 1500.0, while the total shows as a whole
        // number.
        assertEquals("1500.0", text(level, R.id.tv_need_score));
        assertEquals(25, ((ProgressBar) level.findViewById(R.id.pb_level)).getProgress());
        assertEquals("月", text(level, R.id.tv_second));
        // Below the top level, the next-level panel is shown.
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_level_desc).getVisibility());
    }

    /** The level-up rules page, with the server's levels. */
    @Test
    public void readsTheLevelUpRules() throws Exception {
        LevelGradeActivity level = fromMyTab(myTab("13800000000"), R.id.tv_level, LevelGradeActivity.class);
        tapMenu(level);
        LevelUpActivity rules = next(level, LevelUpActivity.class);
        String url = shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getLevelUpDesc.htm", url);
        // The content behind the loaded URL must name the diamond level, so the page lists the
        // server's levels.
        assertTrue(page(url).contains("钻石会员"));
    }

    /** A failed mall list ends the refresh with an empty list; the next refresh fills it again. */
    @Test
    public void aFailedMallListEndsTheRefresh() throws Exception {
        ScoreMallActivity mall = mall();
        SmartRefreshLayout refresh = mall.findViewById(R.id.refreshLayout);
        // The port is kept so the server can come back on the same root the app already uses.
        int port = server.port();
        server.stop();
        // autoRefresh asks for the list again while nothing answers. The wait needs both an empty
        // list and the layout back at rest, so a refresh that never ends fails it.
        refresh.autoRefresh();
        waitUntil(() -> rows(mall.findViewById(R.id.recycle)).isEmpty() && refresh.getState() == RefreshState.None);

        // ShopServer.start returns a new server, which replaces the field so the later checks use
        // it.
        server = ShopServer.start(port);
        // This second refresh can start only because the failed one brought the layout back to
        // rest.
        refresh.autoRefresh();
        waitUntil(() -> rows(mall.findViewById(R.id.recycle)).size() == 5);
    }

    /** Too few points: the server's reason and the failure screen; no address: nothing is sent. */
    @Test
    public void refusesAnExchangeWithTooFewPointsOrNoAddress() {
        login("13800000000");
        // The form is started from an intent with the item id in its id extra, skipping the mall.
        AddExchangeDataActivity form = start(new Intent(app(), AddExchangeDataActivity.class).putExtra("id", "3004"),
                AddExchangeDataActivity.class);
        waitUntil(() -> text(form, R.id.tv_address_name).equals("马先生"));
        click(form, R.id.btn_commit);
        // With 200 points, item 3004 is refused. The server's reason arrives as a toast and the
        // failure screen follows, while points and stock are left as they were.
        waitUntil(() -> "积分不足，还差600积分".equals(ShadowToast.getTextOfLatestToast()));
        ExchangeFailActivity fail = next(form, ExchangeFailActivity.class);
        assertEquals("马先生", text(fail, R.id.tv_address_name));
        assertEquals(200, ExtrasRoutes.points(server, "1"));
        assertEquals(5, ExtrasRoutes.mallItem(server, "3004").get("residueQuantity").getAsInt());

        // The second user has no address, so the form refuses before any request. The toast is
        // checked without a wait, and user 2 has no exchange record.
        login("13900000000");   // no address at all
        AddExchangeDataActivity none = start(new Intent(app(), AddExchangeDataActivity.class).putExtra("id", "3001"),
                AddExchangeDataActivity.class);
        click(none, R.id.btn_commit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExtrasRoutes.exchanges(server, "2").size());
    }

    /** A coupon item: its detail screen (not the goods one), and the coupon lands in my coupons. */
    @Test
    public void exchangingACouponItemGivesTheCoupon() {
        login("13800000000");
        AddExchangeDataActivity form = start(new Intent(app(), AddExchangeDataActivity.class).putExtra("id", "3003"),
                AddExchangeDataActivity.class);
        waitUntil(() -> text(form, R.id.tv_address_name).equals("马先生"));
        click(form, R.id.btn_commit);
        waitUntil(form::isFinishing);
        ExchangeSuccessActivity done = next(form, ExchangeSuccessActivity.class);
        // From the success screen, the look button opens the coupon detail screen rather than the
        // goods one.
        ExchangeDiscountDetailActivity detail = tap(done, R.id.btn_look, ExchangeDiscountDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_status).equals("兑换成功"));
        assertEquals("10元无门槛优惠券", ExtrasRoutes.coupons(server, "1").get(0).get("title").getAsString());
        // Coupon item 3003 took 50 of the 200 points, and the coupon is first in the user's stored
        // coupons.
        assertEquals(150, ExtrasRoutes.points(server, "1"));
    }

    /** At the top level the bar is full and the next-level text gives way to the top-level one. */
    @Test
    public void theTopLevelShowsAFullBar() {
        // Growth is set to 3200 before the my tab loads, which puts user 1 at the top level, V4.
        ExtrasRoutes.setGrowth(server, "1", 3200);
        LevelGradeActivity level = fromMyTab(myTab("13800000000"), R.id.tv_level, LevelGradeActivity.class);
        waitUntil(() -> text(level, R.id.tv_my_level).equals("V4.钻石会员"));
        assertEquals(100, ((ProgressBar) level.findViewById(R.id.pb_level)).getProgress());
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_full_level_desc).getVisibility());
        assertEquals(View.GONE, level.findViewById(R.id.ll_level_desc).getVisibility());
        // The top-level panel names the level below it, V3.
        assertEquals("V3", text(level, R.id.tv_before_level));
    }
}
