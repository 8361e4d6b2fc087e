/*
 * Tests the app's push-notification routing under Robolectric. Each test builds a JSON extras
 * payload and broadcasts it through the application as a JPush notification-opened intent. It then
 * drains the main looper and inspects the activity intent that the receiver started, or null when
 * none was started. The article test goes on to start the opened screen and fetch its URL from the
 * test shop server by hand. The login test walks the guide and login screens before the pushed
 * order opens.
 */
package com.welmenix.fumamall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.my.activity.FeedBackActivity;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.my.fragment.LoginByAccountFra;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import shopserver.HomePages;

/** A tapped push notification reaches MyReceiver, which opens the screen it names. */
public class PushRoutingTest extends StartTestCase {

    @Test
    public void anArticlePushOpensTheArticlePageServedByTheShop() throws Exception {
        // Logged in first, because the logged-out order tests below show that a push can be sent
        // to the login guide instead of its screen.
        login("13800000000");
        // Type "7" with linkType "2" routes to ContentDetailActivity, and targetId "2" becomes the
        // contentId in the URL asserted below.
        Intent opened = tap(new JSONObject().put("type", "7").put("linkType", "2").put("targetId", "2")
                .put("title", "轮胎怎么选").put("message", "看懂轮胎上的数字"));
        assertEquals(ContentDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, and Android refuses to start
        // an activity from one without FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity page = start(opened);
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=2", url);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The page sends extra headers with its load; the test reuses their "token" for its own
        // request below.
        assertEquals("0", headers.get("platform"));
        // what the page's WebView would get from the shop (Robolectric's WebView loads nothing)
        long seen = HomePages.content(server, "2").get("browseAmount").getAsLong();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Forwards the page's token, so the server sees the request the WebView would have sent.
        http.setRequestProperty("token", headers.get("token"));
        try (InputStream in = http.getInputStream()) {
            String html = new String(readAll(in), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>轮胎怎么选：看懂轮胎上的数字</title>"));
        }
        // One fetch raises browseAmount by exactly one from the value read before it.
        assertEquals(seen + 1, HomePages.content(server, "2").get("browseAmount").getAsLong());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        login("13800000000");
        // linkType "1" is a web link; type "2" opens AdActivity with the share title and subtitle
        // as the "title" and "content" extras.
        Intent ad = tap(new JSONObject().put("type", "2").put("linkType", "1").put("url", server.root() + "qdfm_app/api/v1/content/download.htm")
                .put("shareTitle", "示例商店").put("shareSubTitle", "您专业的汽车后市场"));
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("示例商店", ad.getStringExtra("title"));
        assertEquals("您专业的汽车后市场", ad.getStringExtra("content"));
        assertEquals(server.root() + "qdfm_app/api/v1/content/download.htm", ad.getStringExtra("url"));
        // With linkType "2", types 1 and 5 both open goods detail, 4 and 8 open order detail, and
        // 6 opens feedback, each with targetId as the "id" extra.
        assertOpens(GoodsDetailActivity.class, "1001", tap(new JSONObject().put("type", "1").put("linkType", "2").put("targetId", "1001")));
        assertOpens(GoodsDetailActivity.class, "1002", tap(new JSONObject().put("type", "5").put("linkType", "2").put("targetId", "1002")));
        assertOpens(OrderDetailActivity.class, "8001", tap(new JSONObject().put("type", "4").put("linkType", "2").put("targetId", "8001")));
        assertOpens(OrderDetailActivity.class, "8002", tap(new JSONObject().put("type", "8").put("linkType", "2").put("targetId", "8002")));
        assertOpens(FeedBackActivity.class, "3", tap(new JSONObject().put("type", "6").put("linkType", "2").put("targetId", "3")));
        // Type 7 with linkType "1" still opens ContentDetailActivity, but with the push's own url
        // and "state" false; the default of true makes the assertion fail if the extra is absent.
        Intent web = tap(new JSONObject().put("type", "7").put("linkType", "1").put("targetId", "1").put("url", "https://127.0.0.1/a.htm"));
        assertOpens(ContentDetailActivity.class, "1", web);
        assertEquals("https://127.0.0.1/a.htm", web.getStringExtra("url"));
        assertFalse(web.getBooleanExtra("state", true));
    }

    @Test
    public void anOrderPushWhileLoggedOutOpensTheLoginGuideWithThePush() throws Exception {
        // Kept as text so it can be compared exactly with what the guide receives.
        String extras = new JSONObject().put("type", "4").put("linkType", "2").put("targetId", "8001").toString();
        Intent guide = tap(extras);
        assertEquals(LoginGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide gets the push's raw extras unchanged under the JPush extra key, which lets the
        // next test's guide open the order after login.
        assertEquals(extras, guide.getStringExtra("cn.jpush.android.EXTRA"));
    }

    @Test
    public void anOrderPushWhileLoggedOutOpensTheOrderOnceLoggedIn() throws Exception {
        // Nothing logs in first, so the tap lands on the login guide.
        LoginGuideActivity guide = start(tap(new JSONObject().put("type", "4").put("linkType", "2").put("targetId", "8001")), LoginGuideActivity.class);
        click(guide.getWindow().getDecorView(), R.id.btn_login);
        LoginActivity login = next(guide, LoginActivity.class);
        View form = fragment(login, LoginByAccountFra.class).getView();
        type(form, R.id.et_phone, "13800000000");
        type(form, R.id.et_pwd, "123456");
        click(form, R.id.btn_login);
        // Login answers asynchronously; waiting for a non-empty token makes sure it finished
        // before the login screen's result goes back to the guide.
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
        answer(guide, login);
        // The guide itself, not the application, starts the order screen, with the id from the
        // original push.
        assertOpens(OrderDetailActivity.class, "8001", shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aPushThatLinksNowhereOrIsUnreadableOpensNothing() throws Exception {
        // linkType "0" opens nothing even with a valid type and target.
        assertNull(tap(new JSONObject().put("type", "5").put("linkType", "0").put("targetId", "1001")));
        // Unreadable or missing extras start no activity; the test fails if the receiver starts
        // one.
        assertNull(tap("not json"));
        assertNull(tap((String) null));
    }

    /** The broadcast JPush sends when the user taps a notification; answers the screen opened. */
    private static Intent tap(JSONObject extras) {
        return tap(extras.toString());
    }

    private static Intent tap(String extras) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Broadcast delivery runs on the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each tap sees only what its own
        // broadcast started, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, String id, Intent opened) {
        // A null intent fails here with a NullPointerException rather than an assertion error.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("id"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
