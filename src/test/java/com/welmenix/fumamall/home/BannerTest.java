/*
 * Drives the home screen's banner and ad tiles and checks which screen each one starts and with
 * what extras. Each test starts the home tab with startHome, then taps a banner page with
 * tapBanner or a tile row reached with scrolledTo. The started intent is either launched with next
 * or only read with the local started helper. Side effects are read back from the server's store,
 * such as the goods id added to a user's browse list. The last test stores and locates a city with
 * no banners before starting the home tab.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.amap.api.location.AMapLocationClient;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.DiscountDetailActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.SecKillActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs: open a banner or ad tile (goods, coupon promotion, web page); share a promotion. */
public class BannerTest extends HomeCase {

    @Test
    public void bannerOpensTheGoodsItemItLinksTo() {
        // Logging in before the home starts makes the goods detail run for a signed-in user, whose
        // browse list the final check reads under user id 1.
        login("13800000000");
        MainActivity main = startHome();
        // Banner page 0 links to goods 1001; the title is awaited because the detail fills it from
        // the server after it starts.
        tapBanner(main, 0);
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("id"));
        idleUntil(() -> "美孚1号 全合成机油 0W-40 SN 4L".equals(text(detail, R.id.tv_title)));
        // The browse record appears only once the detail's request has reached the server, so this
        // is checked after the title is in.
        assertTrue(server.store.userById("1").browse.contains("1001"));
    }

    @Test
    public void sharesTheCouponPromotionOfABanner() {
        login("13800000000");
        MainActivity main = startHome();
        // Page 1 is a coupon promotion: its title and content travel as intent extras, while the
        // body is a WebView load of the coupon-detail URL built on the server root with
        // couponId=1.
        tapBanner(main, 1);
        DiscountDetailActivity promotion = next(main, DiscountDetailActivity.class);
        assertEquals("新人专享优惠券", promotion.getIntent().getStringExtra("title"));
        assertEquals("满199减20，领完即止", promotion.getIntent().getStringExtra("content"));
        WebView page = promotion.findViewById(R.id.webview);
        assertEquals(server.root() + "qdfm_app/api/v1/coupon/getCouponDetails.htm?couponId=1",
                shadowOf(page).getLastLoadedUrl());
        // The token stored for the signed-in user must be sent as the load's "token" header.
        assertEquals(UserSP.getToken(promotion), shadowOf(page).getLastAdditionalHttpHeaders().get("token"));

        Menu menu = ((Toolbar) promotion.findViewById(R.id.toolbar)).getMenu();
        // The share action is the toolbar menu's first item; it opens a share dialog that is found
        // by its QQ view and tapped there.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        click(dialogWith(R.id.tv_qq).findViewById(R.id.tv_qq));
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachLinkTypeOpensItsTarget() {
        MainActivity main = startHome();
        tapBanner(main, 2); // another link type: the web page
        AdActivity page = next(main, AdActivity.class);
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=3",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tapBanner(main, 3); // link type 0: nothing
        // A banner whose link type is 0 starts no activity, so nothing is queued.
        assertNull(shadowOf(main).getNextStartedActivity());

        // In the home list, position 2 holds the tile section, 4 the flash-sale picture and 6 the
        // single ad; each row is scrolled into view before its image is looked up.
        RecyclerView home = main.findViewById(R.id.recycle);
        // the tile section (type 5): goods, coupon promotion, web page
        click(scrolledTo(home, 2).findViewById(R.id.iv_seckill1));
        // started only pops the queued intent without launching it, so several taps can be checked
        // in turn from the same main activity.
        assertEquals("1003", started(main, GoodsDetailActivity.class).getStringExtra("id"));
        click(scrolledTo(home, 2).findViewById(R.id.iv_seckill2));
        Intent coupon = started(main, DiscountDetailActivity.class);
        assertEquals("1", coupon.getStringExtra("id"));
        assertEquals("满199减20，领完即止", coupon.getStringExtra("content"));
        click(scrolledTo(home, 2).findViewById(R.id.iv_seckill3));
        // The web-page tile passes the full info-detail URL as the "url" extra instead of loading
        // it on the home screen.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=2",
                started(main, AdActivity.class).getStringExtra("url"));
        // the flash-sale picture (type 6) and the single ad (type 4)
        click(scrolledTo(home, 4).findViewById(R.id.iv_ad));
        // Only the target screen is checked for the flash-sale picture.
        started(main, SecKillActivity.class);
        click(scrolledTo(home, 6).findViewById(R.id.iv_ad));
        assertEquals("1007", started(main, GoodsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aCityWithoutBannersShowsAPlaceholderThatOpensNothing() {
        // Storing and locating the same city keeps the switch-city dialog from appearing.
        UserSP.setCityId(app(), "110100", "北京市");
        AMapLocationClient.city = "北京市";
        MainActivity main = startHome();
        // Even with no banners the banner keeps one page, a placeholder.
        assertEquals(1, bannerPages(main));
        tapBanner(main, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Pops the next started intent, asserts its target class and returns it for extra checks; if
     * nothing was started, getComponent throws on the null intent.
     */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
