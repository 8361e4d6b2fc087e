/*
 * Drives the home tab of MainActivity against the test shop server: the located and stored city,
 * the switch-city dialog, banner and section loading, pull to refresh, the unread badge, footer
 * buttons and a carousel countdown. AMapLocationClient.city sets the located city and UserSP the
 * stored one; when they differ a dialog with tv_tips offers the located city, and commit or cancel
 * decides which city's data loads. Tests change server data through HomeRoutes, HomePages or the
 * store and then reload by refresh, resume or a fresh start. typeFlags lists the sections' type
 * flags in order so layouts can be compared.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.bean.response.UserInfoResponse;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.HomePages;
import shopserver.HomeRoutes;

/** Job: browse the home page for the current city (and the footer's dial and share buttons). */
public class HomePageTest extends HomeCase {

    @Test
    public void homeShowsTheLocatedCityWithItsBannerSectionsAndUnreadCount() {
        login("13800000000");
        MainActivity main = startHome();
        // The city shown is the located one; four banner pages and six sections in this type order
        // come from the server's data for it.
        assertEquals("青岛市", text(main, R.id.tv_city));
        assertEquals(4, bannerPages(main));
        assertEquals(Arrays.asList(1, 5, 2, 6, 3, 4), typeFlags(main));
        assertEquals("精选好油", home(main).getData().get(0).getName());
        // The unread count arrives apart from the page, so it is awaited on its own; this user has
        // three unread messages.
        idleUntil(() -> main.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE);
        assertEquals("3", text(main, R.id.tv_unread));
    }

    @Test
    public void aPullReloadsTheStoredCityWithWhatTheServerNowHolds() {
        UserSP.setCityId(app(), "370100", "济南市");
        MainActivity main = start(MainActivity.class);
        idleUntil(() -> dialogWith(R.id.tv_tips) != null); // located in 青岛市: it asks which city
        settle(); // the page waits for the answer, its spinner running
        // Cancel keeps the stored 济南市, whose data holds six sections and one banner page.
        click(dialogWith(R.id.tv_tips).findViewById(R.id.tv_cancel));
        idleUntil(() -> home(main).getData().size() == 6 && bannerPages(main) == 1);
        settle();

        for (String id : new String[]{"1007", "1008", "1009", "1010"}) {
            HomeRoutes.commodity(server, id).addProperty("deleted", true); // the shop takes the tyres off sale
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        idleUntil(() -> home(main).getData().size() == 5);
        // The section with type flag 2 is gone once its goods are off sale, so the refresh rebuilt
        // the sections from current data.
        assertEquals(Arrays.asList(1, 5, 6, 3, 4), typeFlags(main));
        // The refresh reloads the stored city, not the located one.
        assertEquals("济南市", text(main, R.id.tv_city));
    }

    @Test
    public void unreadBadgeHidesOnReturnOnceEverythingIsRead() {
        login("13800000000");
        MainActivity main = start(MainActivity.class);
        idleUntil(() -> main.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE);
        for (String oid : new String[]{"1", "2", "4"}) {
            // Marking these three messages read leaves none unread.
            HomePages.message(server, oid).addProperty("isRead", true);
        }
        // Pausing and resuming asks for the unread count again; finding none hides the badge.
        controllerOf(main).pause().resume();
        idleUntil(() -> main.findViewById(R.id.tv_unread).getVisibility() == View.GONE);
    }

    @Test
    public void anotherLocatedCityIsOfferedAndCommitSwitchesToIt() {
        AMapLocationClient.city = "济南市";
        MainActivity main = start(MainActivity.class);
        idleUntil(() -> dialogWith(R.id.tv_commit) != null);
        Dialog dialog = dialogWith(R.id.tv_commit);
        // The dialog's tv_tips text names the located city.
        assertEquals("济南市", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        click(dialog.findViewById(R.id.tv_commit));
        idleUntil(() -> home(main).getData().size() > 0 && bannerPages(main) > 0);
        assertEquals("济南市", text(main, R.id.tv_city));
        // Commit stores the located city's id 370100 as the home city; its data has one banner
        // page.
        assertEquals("370100", UserSP.getCityId(main));
        assertEquals(1, bannerPages(main));
    }

    @Test
    public void cancelKeepsTheStoredCityEvenAfterAProfileLoad() {
        UserSP.setCityId(app(), "370100", "济南市");
        // the profile names the user's shop city; it must not rename the home city
        UserSP.save(app(), new Gson().fromJson("{\"cityName\":\"烟台市\"}", UserInfoResponse.class));
        MainActivity main = start(MainActivity.class);
        idleUntil(() -> dialogWith(R.id.tv_tips) != null);
        Dialog dialog = dialogWith(R.id.tv_tips);
        // The dialog still offers the located 青岛市, not the profile's city.
        assertEquals("青岛市", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        click(dialog.findViewById(R.id.tv_cancel));
        idleUntil(() -> home(main).getData().size() > 0 && bannerPages(main) > 0);
        assertEquals("济南市", text(main, R.id.tv_city));
        assertEquals("370100", UserSP.getCityId(main));
        // The profile's city stays under the shop-city key, apart from the home city.
        assertEquals("烟台市", UserSP.getShopCityName(main));
    }

    @Test
    public void failedOrUnknownLocationFallsBackToQingdao() {
        // A null city stands for a failed location: no dialog is offered and 青岛市 is used.
        AMapLocationClient.city = null;
        MainActivity failed = startHome();
        assertEquals("青岛市", text(failed, R.id.tv_city));
        assertNull(dialogWith(R.id.tv_commit));

        AMapLocationClient.city = "拉萨市"; // no shop there: the server has no id for it
        MainActivity unknown = startHome();
        assertEquals("青岛市", text(unknown, R.id.tv_city));
        // Falling back loads 青岛市's full data, four banner pages.
        assertEquals(4, bannerPages(unknown));
    }

    @Test
    public void footerDialsTheServiceNumberFromTheServer() {
        MainActivity main = startHome();
        click(footer(main).findViewById(R.id.tv_tel));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialed is the serviceTel value of the server's seed data.
        assertEquals("tel:" + server.store.seed.get("serviceTel").getAsString(), dial.getDataString());
    }

    @Test
    public void footerSharesTheApp() {
        MainActivity main = startHome();
        // The share button ends in the 分享成功 toast.
        click(footer(main).findViewById(R.id.tv_weixin));
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A flash sale that starts while the carousel shows it turns each of its cards to the time left to its end. */
    @Test
    public void aCarouselSaleThatStartsWhileShownCountsToItsEnd() {
        synchronized (server.store) { // the carousel holds 1004 alone, shown on each card; it starts in an hour
            // Setting showModelId 8 on the first section and on 1004 puts 1004 alone in the
            // carousel.
            server.store.array("indexSections").get(0).getAsJsonObject().addProperty("showModelId", "8");
            HomeRoutes.commodity(server, "1004").addProperty("showModelId", "8");
        }
        MainActivity main = startHome();
        RecyclerView carousel = main.findViewById(R.id.sc_superior_product);
        // Every card shows 1004, so position 100, one the carousel has bound, is read before and
        // after the wait.
        assertEquals("距开始还剩:", text(carousel.findViewHolderForAdapterPosition(100).itemView, R.id.tv_count_title));
        // 3601 seconds moves the main looper's clock just past the start an hour away, so the card
        // counts down to the sale's end instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601));
        assertEquals("距结束还剩:", text(carousel.findViewHolderForAdapterPosition(100).itemView, R.id.tv_count_title));
    }

    /** The home list's footer (service number, share), scrolled to as a finger would. */
    private static View footer(MainActivity main) {
        // The footer is the home adapter's last item.
        return scrolledTo(main.findViewById(R.id.recycle), home(main).getItemCount() - 1);
    }

    /**
     * Collects each section's type flag in adapter order, for comparing the home layout as a list.
     */
    private static List<Integer> typeFlags(Activity main) {
        List<Integer> flags = new ArrayList<>();
        for (CommodityResponse section : home(main).getData()) {
            flags.add(section.getTypeFlag());
        }
        return flags;
    }
}
