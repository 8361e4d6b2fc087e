/*
 * Exercises the discover tab against the test shop server: the paged feed and its list/grid
 * switch, pull to refresh, praise and collect on rows, opening and sharing an article, and the
 * retry after a failed load. openTab launches the app, selects the second tab and stores the
 * fragment's root view and feed list in fields. adapter() and the row lookups rely on those
 * fields, so openTab, or openDiscover, which also waits for the first ten items, runs first in
 * each test. HomePages and HomeRoutes read and change the server's content, so the expected counts
 * and titles follow the server's data.
 */
package com.welmenix.fumamall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.feature.discover.fragment.DiscoveryFra;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import shopserver.HomePages;
import shopserver.HomeRoutes;
import shopserver.ShopServer;
import shopserver.Store;

/** The discover tab's feed, praise, collect, and reading (and sharing) an article. */
public class DiscoverTest extends StartTestCase {
    private MainActivity main;
    /**
     * Root view of the discover fragment, holding the mode switch, the refresh layout and the
     * network error block.
     */
    private View tab;
    /**
     * adapter() casts this list's adapter again on each call, so it reads whatever adapter the
     * feed holds at that moment.
     */
    private RecyclerView feed;

    @Test
    public void theFeedPagesOnAndShowsTheSameItemsAsAGrid() {
        openDiscover();
        // The first page holds ten items, and row 0 is content id 1.
        assertEquals(10, adapter().getData().size());
        TextView title = row(feed, 0).findViewById(R.id.tv_title);
        assertEquals(HomePages.content(server, "1").get("title").getAsString(), title.getText().toString());

        row(feed, 10); // the load-more row comes into view
        // Waiting for at least 12 and then asserting exactly 12 catches a second request for page
        // 2 that appends its items again.
        waitUntil(() -> adapter().getData().size() >= 12);
        assertEquals(12, adapter().getData().size()); // page 2 once, not twice
        Set<String> ids = new LinkedHashSet<>();
        for (DiscoverBean item : adapter().getData()) {
            ids.add(item.getOid());
        }
        // Twelve distinct ids in a set show that no item was added twice.
        assertEquals(12, ids.size());

        // The switch to a staggered grid keeps the loaded data, with id 12 still last.
        click(tab.findViewById(R.id.iv_change_mode));
        assertTrue(feed.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(12, adapter().getData().size());
        assertEquals("12", adapter().getData().get(11).getOid());

        // a pull starts over from page 1
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the pull, only the first page's ten items remain.
        waitUntil(() -> adapter().getData().size() == 10);
    }

    @Test
    public void aPullInTheGridScrolledToItsEndShowsEachArticleOnce() {
        openDiscover();
        click(tab.findViewById(R.id.iv_change_mode));
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        HomePages.content(server, "1").addProperty("praiseAmount", 30); // others praised it meanwhile
        // The store is locked while the grid scrolls to its end, so the scroll's load-more happens
        // while the refresh is still pending.
        synchronized (server.store) { // the first page is slow to come back
            refresh.autoRefresh();
            waitUntil(() -> refresh.getState() == RefreshState.Refreshing);
            row(feed, feed.getAdapter().getItemCount() - 1); // scrolled to the end meanwhile
        }
        // A praiseAmount of 30 shows that the refreshed first page has arrived.
        waitUntil(() -> adapter().getData().stream().anyMatch(item -> "30".equals(item.getPraiseAmount())));
        List<String> ids = new ArrayList<>();
        for (DiscoverBean item : adapter().getData()) {
            ids.add(item.getOid());
        }
        // Deduplicating through a LinkedHashSet keeps first-occurrence order, so the list equals
        // itself only if no id repeats.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(ids)), ids);
    }

    @Test
    public void praiseCountsOnceOnTheServerAndOnTheRow() {
        Store.User user = login("13800000000");
        openDiscover();
        // Logged in, a tap on cb_like praises content 1, raising its count from 18 to 19 on the
        // row and on the server.
        click(row(feed, 0).findViewById(R.id.cb_like));
        waitUntil(() -> adapter().getData().get(0).isPraised());
        assertEquals("19", ((CheckBox) row(feed, 0).findViewById(R.id.cb_like)).getText().toString());
        assertEquals(19, HomePages.content(server, "1").get("praiseAmount").getAsInt());
        assertTrue(HomeRoutes.praises(server, user.id).contains("1"));

        // A second tap is refused with a toast, and the server count stays at 19.
        click(row(feed, 0).findViewById(R.id.cb_like));
        waitUntil(() -> "请勿重复点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(19, HomePages.content(server, "1").get("praiseAmount").getAsInt());
    }

    @Test
    public void likeWithoutALoginOpensTheLoginGuide() {
        openDiscover();
        // Logged out, the tap starts LoginGuideActivity, and the server count stays at 18.
        click(row(feed, 0).findViewById(R.id.cb_like));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(18, HomePages.content(server, "1").get("praiseAmount").getAsInt());
    }

    @Test
    public void collectAndUncollectAnArticleInTheGrid() {
        Store.User user = login("13800000000");
        openDiscover();
        click(tab.findViewById(R.id.iv_change_mode));
        // Row 1 is content id 2, and collecting it adds it to the user's collectContent on the
        // server.
        click(row(feed, 1).findViewById(R.id.cb_save));
        waitUntil(() -> "资讯已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", ((CheckBox) row(feed, 1).findViewById(R.id.cb_save)).getText().toString());
        assertTrue(user.collectContent.contains("2"));

        click(row(feed, 1).findViewById(R.id.cb_save));
        waitUntil(() -> "资讯取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting switches the checkbox text from 已收藏 back to 收藏 and removes the id.
        assertEquals("收藏", ((CheckBox) row(feed, 1).findViewById(R.id.cb_save)).getText().toString());
        assertFalse(user.collectContent.contains("2"));
    }

    @Test
    public void readAnArticleFromTheFeedAndShareIt() {
        login("13800000000");
        openDiscover();
        // Row 2 opens content 3, and the intent carries its id and title.
        click(row(feed, 2));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("id"));
        assertEquals(HomePages.content(server, "3").get("title").getAsString(), open.getStringExtra("title"));
        Activity page = start(open);
        WebView web = page.findViewById(R.id.webview);
        // The article page loads the detail URL under the server root with contentId 3 and sends
        // the stored login token as a token header.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=3", shadowOf(web).getLastLoadedUrl());
        assertEquals(UserSP.getToken(app()), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        click(page.findViewById(R.id.iv_share));
        // The share sheet is the latest dialog, and its QQ entry ends in the 分享成功 toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_qq));
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectingOnTheArticlePageShowsInTheFeedOnReturn() {
        Store.User user = login("13800000000");
        openDiscover();
        click(row(feed, 3));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Row 3 is not collected, so the state extra must be false; the default of true would fail
        // the check if the extra were missing.
        assertFalse(open.getBooleanExtra("state", true));
        Activity page = start(open);
        click(page.findViewById(R.id.iv_like));
        waitUntil(() -> user.collectContent.contains("4"));
        // The article page sets result code 15 after the collect reaches the server.
        waitUntil(() -> shadowOf(page).getResultCode() == 15);

        // Handing result 15 to main makes the feed show row 3 as collected.
        shadowOf(main).receiveResult(open, 15, null);
        assertEquals("已收藏", ((CheckBox) row(feed, 3).findViewById(R.id.cb_save)).getText().toString());
    }

    @Test
    public void aFeedThatCannotLoadOffersARetry() throws Exception {
        // The port is kept so the server can start again on the address the app already uses.
        int port = server.port();
        server.stop();
        openTab();
        View error = tab.findViewById(R.id.ll_net_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // While the error block shows, the refresh layout is gone.
        assertEquals(View.GONE, tab.findViewById(R.id.refreshLayout).getVisibility());

        server = ShopServer.start(port);
        // the hidden refresh header closes first; a tap before that would not start a refresh
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        click(tab.findViewById(R.id.btn_refresh_again));
        // The retry loads the first page of ten items and hides the error block.
        waitUntil(() -> adapter().getData().size() == 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** From the app's start to the discover tab, its first page shown. */
    private void openDiscover() {
        openTab();
        waitUntil(() -> adapter().getData().size() == 10);
    }

    private void openTab() {
        // Launches the app, selects the second radio button and waits until DiscoveryFra has a
        // view, then stores that view and its feed in the fields.
        main = launch();
        click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1));
        waitUntil(() -> fragment(main, DiscoveryFra.class) != null && fragment(main, DiscoveryFra.class).getView() != null);
        tab = fragment(main, DiscoveryFra.class).getView();
        feed = tab.findViewById(R.id.recycleview);
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<DiscoverBean, ?> adapter() {
        return (BaseQuickAdapter<DiscoverBean, ?>) feed.getAdapter();
    }
}
