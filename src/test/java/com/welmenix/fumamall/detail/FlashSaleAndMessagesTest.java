/*
 * Drives the flash-sale list, its rules page and the user's message list against the in-process
 * shop server. Each test starts a screen, waits for its list to be answered, then works the rows
 * through their views and checks the server's store afterwards. Time-based cases move the main
 * looper forward to run the countdowns. Message tests log in first, because the list, the unread
 * badge and the delete requests belong to the logged-in user. Two helpers, unread and indexOf,
 * read the store and the adapter data.
 */
package com.welmenix.fumamall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.home.activity.SecKillActivity;
import com.welmenix.fumamall.feature.home.activity.SeckillExplainActivity;
import com.welmenix.fumamall.feature.home.adapter.MessageAdapter;
import com.welmenix.fumamall.feature.home.adapter.SecKillAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import shopserver.HomePages;

public class FlashSaleAndMessagesTest extends DetailTestCase {

    /** The home flash-sale tile lists the sales (running one first); the tip icon opens the rules page. */
    @Test
    public void browsesTheFlashSalesAndReadsTheRules() {
        MainActivity main = home();
        // The home section whose view type is 6 is the flash-sale tile; homeRow scrolls it into
        // the window before its picture is clicked.
        click(homeRow(main, 6).findViewById(R.id.iv_ad));
        SecKillActivity seckill = (SecKillActivity) next(main);
        RecyclerView list = seckill.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));

        List<SecKillBean> rows = ((SecKillAdapter) list.getAdapter()).getData();
        // The seed has two sales: 1003 is already running, so its button offers buying, and 1004
        // has not started, so its button offers a reminder.
        assertEquals(2, rows.size());
        assertEquals("1003", rows.get(0).getOid());
        assertEquals("立即抢购", text(row(list, 0), R.id.btn_buy));
        assertEquals("1004", rows.get(1).getOid());
        assertEquals("设置提醒", text(row(list, 1), R.id.btn_buy));

        click(seckill.findViewById(R.id.iv_tips));
        SeckillExplainActivity explain = (SeckillExplainActivity) next(seckill);
        assertEquals("秒杀说明", text(explain, R.id.tv_title));
        // The WebView is not rendered here, so the test reads the URL that Robolectric's shadow
        // recorded as last loaded. That URL is built on the test server's root.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getSeckillExplain.htm",
                shadowOf((WebView) explain.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A sale whose start countdown ends while the list is open can be bought. */
    @Test
    public void aSaleThatStartsWhileTheListIsOpenCanBeBought() {
        SecKillActivity seckill = start(SecKillActivity.class);
        RecyclerView list = seckill.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        assertEquals("设置提醒", text(row(list, 1), R.id.btn_buy));
        // Moving the clock one second past the hour makes 1004's start countdown reach zero, and
        // the row is redrawn with the buy label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601)); // 1004 starts in an hour
        assertEquals("立即抢购", text(row(list, 1), R.id.btn_buy));

        click(row(list, 1).findViewById(R.id.btn_buy));
        // Robolectric does not launch the detail screen; the started intent is read back to check
        // its target and the "id" extra it carries.
        Intent opened = shadowOf(seckill).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1004", opened.getStringExtra("id"));
    }

    /** The running sale's countdown goes on from the time left when another sale starts and the list is redrawn. */
    @Test
    public void theRunningSaleCountsOnWhenAnotherSaleStarts() {
        SecKillActivity seckill = start(SecKillActivity.class);
        RecyclerView list = seckill.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        // Five seconds after 1004 starts, 1003 should have 7200 - 3605 = 3595 seconds left, which
        // is 00:59:55. Its shown time must therefore begin with a zero hour field. A countdown
        // restarted from the original two hours would not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3605)); // 1004 starts in an hour
        String left = text(row(list, 0), R.id.tv_count_down); // 1003 ends in two hours
        assertTrue(left, left.startsWith("00 ："));
    }

    /**
     * The bell's badge counts the unread messages; the list opens a message's goods and marks
     * it read, 全部已读 marks the rest, and back on the home tab the badge is gone.
     */
    @Test
    public void readsMessagesAndTheBadgeFollows() {
        login("13800000000");
        MainActivity main = home();
        TextView badge = main.findViewById(R.id.tv_unread);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge must show exactly the store's count of unread, undeleted messages of user "1",
        // the logged-in seed user.
        assertEquals(String.valueOf(unread("1")), badge.getText().toString());

        click(main.findViewById(R.id.fl_message));
        MessageActivity messages = (MessageActivity) next(main);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        List<MessageListBean> rows = ((MessageAdapter) list.getAdapter()).getData();
        assertEquals("冬季养护节", rows.get(0).getTitle()); // newest first
        // Message "2" is looked up by oid rather than by position, because the list is ordered
        // newest first and its place depends on the seed's times.
        int goods = indexOf(rows, "2");
        assertEquals(View.VISIBLE, row(list, goods).findViewById(R.id.iv_unread).getVisibility());

        click(row(list, goods).findViewById(R.id.content));
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1003", opened.getStringExtra("id"));
        // Both sides are awaited: the server's stored message turns read, and the row's unread dot
        // leaves view.
        idleUntil(() -> HomePages.message(server, "2").get("isRead").getAsBoolean()
                && row(list, goods).findViewById(R.id.iv_unread).getVisibility() != View.VISIBLE);

        ((Toolbar) messages.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.read, 0);
        idleUntil(() -> "操作成功".equals(toast()));
        assertEquals(0, unread("1"));
        // After marking all read, the row dot is INVISIBLE rather than GONE, so the row keeps its
        // layout.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_unread).getVisibility());

        // Pausing and resuming the home screen makes it query the unread count again. At zero the
        // badge must be hidden entirely, not showing "0".
        controllerOf(main).pause().resume();
        idleUntil(() -> badge.getVisibility() == View.GONE);
    }

    /** The row's delete icon asks first; 确定 deletes the message on the server and from the list. */
    @Test
    public void deletesAMessage() {
        login("13800000000");
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        List<MessageListBean> rows = ((MessageAdapter) list.getAdapter()).getData();
        int count = rows.size();
        String oid = rows.get(0).getOid();

        click(row(list, 0).findViewById(R.id.iv_delete));
        click(dialog().findViewById(R.id.tv_commit));
        idleUntil(() -> "删除成功".equals(toast()));
        // rows was taken before the delete. The check relies on getData returning the adapter's
        // own list, which the delete shrinks in place.
        assertEquals(count - 1, rows.size());
        assertTrue(HomePages.message(server, oid).get("deleted").getAsBoolean());
    }

    /** A row touched while a delete is on its way stays listed: the deleted message is the one that goes. */
    @Test
    public void aRowTouchedWhileDeletingAnotherStays() {
        login("13800000000");
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        waitUntil(() -> answered(list));
        List<MessageListBean> rows = ((MessageAdapter) list.getAdapter()).getData();
        MessageListBean deleted = rows.get(0);
        MessageListBean touched = rows.get(2);

        // The clicks run while this test holds the store's monitor, so the delete's answer cannot
        // land before row 2's delete has been asked and cancelled. The assertions then check that
        // the row removed is the one confirmed, not the last one touched.
        synchronized (server.store) { // the server is slow to answer the delete
            click(row(list, 0).findViewById(R.id.iv_delete));
            click(dialog().findViewById(R.id.tv_commit));
            click(row(list, 2).findViewById(R.id.iv_delete));
            click(dialog().findViewById(R.id.tv_cancel));
        }
        idleUntil(() -> "删除成功".equals(toast()));
        assertFalse("the deleted message is still listed", rows.contains(deleted));
        assertTrue("the touched message is gone", rows.contains(touched));
    }

    /** Unread, undeleted seed messages of the user, as the server holds them. */
    private int unread(String userId) {
        int count = 0;
        // A message with no "deleted" key counts as not deleted. Only messages of this userId that
        // are still unread are counted.
        for (JsonElement e : server.store.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equals(m.get("userId").getAsString()) && !m.get("isRead").getAsBoolean()
                    && !(m.has("deleted") && m.get("deleted").getAsBoolean())) {
                count++;
            }
        }
        return count;
    }

    private static int indexOf(List<MessageListBean> rows, String oid) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOid().equals(oid)) {
                return i;
            }
        }
        // A missing oid fails the test with its value, instead of returning -1 and giving row() a
        // bad index.
        throw new AssertionError("no message " + oid);
    }
}
