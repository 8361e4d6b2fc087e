/*
 * Tests the suggestions area reached from the my tab. The helpers chain: suggest opens the
 * suggestions screen, form adds the form with its four type rows, and history adds the list with
 * one seeded feedback. Each test therefore starts from that seed for user "1". Saved feedback and
 * replies are read back with ExtrasUserRoutes.feedbacks. Further tests cover the time zone used
 * for thread times and the service number and about pages served by the server.
 */
package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.feature.my.activity.AgreeMentActivity;
import com.welmenix.fumamall.feature.my.activity.FeedBackActivity;
import com.welmenix.fumamall.feature.my.activity.FeedBackListActivity;
import com.welmenix.fumamall.feature.my.activity.JoinUsActivity;
import com.welmenix.fumamall.feature.my.activity.PublishSuggestActivity;
import com.welmenix.fumamall.feature.my.activity.SuggestActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import shopserver.ExtrasUserRoutes;

/** Suggestions, the feedback history and threads, the about pages. */
public class FeedbackTest extends MyTestCase {

    private SuggestActivity suggest() {
        return fromMyTab(myTab("13800000000"), R.id.tv_suggest, SuggestActivity.class);
    }

    /** The suggestion form with its four types loaded. */
    private PublishSuggestActivity form() {
        PublishSuggestActivity form = tap(suggest(), R.id.btn_suggest, PublishSuggestActivity.class);
        // The wait blocks until the server's feedback types have arrived.
        waitUntil(() -> rows(form.findViewById(R.id.recycleview)).size() == 4);
        return form;
    }

    private FeedBackListActivity history() {
        PublishSuggestActivity form = form();
        FeedBackListActivity history = tap(form, R.id.tv_history, FeedBackListActivity.class);
        // The seed holds one feedback, 6001.
        waitUntil(() -> rows(history.findViewById(R.id.recycleview)).size() == 1);
        return history;
    }

    /** The chosen type (the second row below the header) and the text reach the server. */
    @Test
    public void sendsASuggestion() {
        PublishSuggestActivity form = form();
        RecyclerView types = form.findViewById(R.id.recycleview);
        // Row 0 of the view list is the header, so row 2 is the second type, 产品建议.
        click(row(types, 2).findViewById(R.id.ll_content));
        type(form, R.id.et_content, "希望增加轮胎安装预约。");
        click(form, R.id.btn_commit);
        // The form closes once the server has accepted the feedback.
        waitUntil(form::isFinishing);

        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The new feedback is at index 0, ahead of the seeded one.
        JsonObject saved = ExtrasUserRoutes.feedbacks(server, "1").get(0);
        assertEquals("产品建议", saved.get("typeName").getAsString());
        assertEquals("希望增加轮胎安装预约。", saved.get("content").getAsString());
    }

    /** Checks: a type first, then a text; nothing is sent before both are there. */
    @Test
    public void asksForATypeAndATextFirst() {
        PublishSuggestActivity form = form();
        type(form, R.id.et_content, "内容");
        click(form, R.id.btn_commit);
        // The type is checked before the text, so a missing type is reported even when text is
        // present.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        click(row(form.findViewById(R.id.recycleview), 1).findViewById(R.id.ll_content));
        type(form, R.id.et_content, "");
        click(form, R.id.btn_commit);
        assertEquals("请描述你想要反馈的问题", ShadowToast.getTextOfLatestToast());
        // Only the seeded feedback remains, so neither failed attempt reached the server.
        assertEquals(1, ExtrasUserRoutes.feedbacks(server, "1").size());
    }

    /** The history lists my feedback with its type, text and time. */
    @Test
    public void seesMyFeedbackHistory() {
        FeedBackListActivity history = history();
        RecyclerView list = history.findViewById(R.id.recycleview);
        FeedBackBean first = ShopTestCase.<FeedBackBean>rows(list).get(0);
        assertEquals("6001", first.getOid());
        assertEquals("产品建议", text(row(list, 0), R.id.tv_title));
        // The time is shown exactly as the server stores it.
        assertEquals(ExtrasUserRoutes.feedbacks(server, "1").get(0).get("time").getAsString(), text(row(list, 0), R.id.tv_time));
    }

    /** Error path: a failed first page shows the error panel; retrying loads it. */
    @Test
    public void aFailedHistoryShowsTheErrorPanelAndRetries() {
        PublishSuggestActivity form = form();
        // Dropping the token on the server makes the first page fail.
        server.store.logout(UserSP.getToken(app()));
        FeedBackListActivity history = tap(form, R.id.tv_history, FeedBackListActivity.class);
        waitUntil(() -> shown(history, R.id.ll_net_error) && settled(history));
        // When the error panel shows, the list's refresh layout is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.refreshLayout).getVisibility());

        login("13800000000");
        // Pressing retry after logging in again loads the page and hides the error panel.
        click(history, R.id.btn_refresh_again);
        waitUntil(() -> rows(history.findViewById(R.id.recycleview)).size() == 1);
        assertEquals(View.GONE, history.findViewById(R.id.ll_net_error).getVisibility());
    }

    /** A thread shows its messages; a reply is sent and kept in the thread. */
    @Test
    public void readsAThreadAndRepliesInIt() {
        FeedBackListActivity history = history();
        click(row(history.findViewById(R.id.recycleview), 0));
        FeedBackActivity thread = next(history, FeedBackActivity.class);
        RecyclerView messages = thread.findViewById(R.id.recycleview);
        // The thread opens with two messages, the feedback itself and the shop's reply at index 1.
        waitUntil(() -> rows(messages).size() == 2);
        assertEquals("感谢您的建议，我们会尽快上架更多保养用品。", ShopTestCase.<ReplyBean>rows(messages).get(1).getReplyContent());

        click(thread, R.id.iv_send);
        // An empty reply is refused with the same toast that the form uses.
        assertEquals("请描述你想要反馈的问题", ShadowToast.getTextOfLatestToast());
        type(thread, R.id.ed_content, "机油滤芯也请一起上架。");
        click(thread, R.id.iv_send);
        // One send adds two rows: the user's message and the thread's own thank-you row.
        waitUntil(() -> rows(messages).size() == 4);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        List<ReplyBean> shown = rows(messages);
        assertEquals("机油滤芯也请一起上架。", shown.get(2).getReplyContent());
        assertEquals("谢谢您的反馈！", shown.get(3).getReplyContent());
        JsonObject kept = ExtrasUserRoutes.feedbacks(server, "1").get(0);
        // The server keeps the new reply as the second entry of the feedback's replies.
        assertEquals("机油滤芯也请一起上架。", kept.getAsJsonArray("replies").get(1).getAsJsonObject().get("replyContent").getAsString());
    }

    /** The thread's own thank-you row tells an afternoon time as the server's rows do (HH, not hh). */
    @Test
    public void aThreadTellsTheAfternoonOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now about 15:00, where hh (03) and HH (15) differ
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - System.currentTimeMillis() / 3600000 % 24)));
        try {
            login("13800000000");
            FeedBackActivity thread = start(new Intent(app(), FeedBackActivity.class).putExtra("id", "6001"), FeedBackActivity.class);
            RecyclerView messages = thread.findViewById(R.id.recycleview);
            waitUntil(() -> rows(messages).size() == 2);
            type(thread, R.id.ed_content, "下午能到店安装吗？");
            click(thread, R.id.iv_send);
            waitUntil(() -> rows(messages).size() == 4);
            String stamped = hour(ShopTestCase.<ReplyBean>rows(messages).get(2).getReplyTime());
            // Any hour of 13 or more can only come from the 24-hour pattern.
            assertTrue(stamped, Integer.parseInt(stamped) >= 13);
            // The time of the user's message at index 2 is compared with the thank-you row's time,
            // which is read from its view.
            assertEquals(stamped, hour(text(row(messages, 3), R.id.tv_time)));
        } finally {
            // The default zone is restored so the tests that follow run in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    /** The hour of a time shown as "yyyy-MM-dd HH:mm:ss" (the thread's own rows put three spaces after the date). */
    private static String hour(String time) {
        // Splitting on one or more spaces handles both the single space and the three spaces. For
        // example, "yyyy-MM-dd   15:04:05" gives "15:04:05", whose first two characters are "15".
        return time.split(" +")[1].substring(0, 2);
    }

    /**
     * The service number dials; the agreement and
     * join-us pages come from the server.
     */
    @Test
    public void reachesCustomerServiceAndTheAboutPages() throws Exception {
        View my = myTab("13800000000");
        // The number is compared with what is stored, so the test waits until the home tab's
        // answer has been saved.
        waitUntil(() -> UserSP.getServiceTel(app()).equals("4006668888"));   // asked for by the home tab
        SuggestActivity suggest = fromMyTab(my, R.id.tv_suggest, SuggestActivity.class);
        assertEquals("4006668888", text(suggest, R.id.tv_tel));
        click(suggest, R.id.ll_contract);
        Intent dial = shadowOf(suggest).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service number is dialed through ACTION_DIAL with a tel: URI.
        assertEquals("tel:4006668888", dial.getDataString());

        AgreeMentActivity agreement = tap(suggest, R.id.tv_protocol, AgreeMentActivity.class);
        assertEquals("协议条款", text(agreement, R.id.tv_title));
        String url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        // The pages load from fixed paths under the server root, and page fetches their HTML.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getAgreement.htm", url);
        assertTrue(page(url).contains("<title>协议条款</title>"));
        JoinUsActivity join = tap(suggest, R.id.tv_join, JoinUsActivity.class);
        assertEquals("加入我们", text(join, R.id.tv_title));
        url = shadowOf((WebView) join.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getJoinUs.htm", url);
        assertTrue(page(url).contains("加盟热线：4006668888"));
    }

    /** The join-us page names the service number as it is now. */
    @Test
    public void theJoinUsPageNamesTheChangedNumber() throws Exception {
        View my = myTab("13800000000");
        // The seed is changed after the my tab has loaded. The join-us page still shows the new
        // number, so the server builds the page when it is asked for.
        server.store.seed.addProperty("serviceTel", "4008889999");
        SuggestActivity suggest = fromMyTab(my, R.id.tv_suggest, SuggestActivity.class);
        JoinUsActivity join = tap(suggest, R.id.tv_join, JoinUsActivity.class);
        assertTrue(page(shadowOf((WebView) join.findViewById(R.id.webview)).getLastLoadedUrl()).contains("加盟热线：4008889999"));
    }
}
