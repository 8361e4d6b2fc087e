/*
 * Covers the my tab for a signed-in user: the summary fields, the once-a-day sign-in, logout
 * behind a confirmation, and the order entry that switches to the orders tab. Each test calls
 * login(phone) before startApp(), so the tab opens already signed in. Expected coupon and unread
 * counts are recomputed from the server store's data instead of being fixed numbers, so they
 * follow the seed data.
 */
package com.welmenix.fumamall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;
import com.welmenix.fumamall.feature.order.fragment.OrderFragment;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import shopserver.Store;

/** The my tab (UserFragment) and its order entry. */
public class MyTabTest extends AccountTestCase {

    /**
     * Selects tab 4 and waits for tv_name, since the summary is filled from a server answer after
     * the fragment shows.
     */
    private View myTab(MainActivity home) {
        tab(home, 4);
        View my = fragment(home, UserFragment.class).getView();
        idleUntil(() -> !text(my, R.id.tv_name).isEmpty());
        return my;
    }

    @Test
    public void showsMyAccountSummary() {
        Store.User user = login("13800000000");
        // Changed on the server profile before the app starts, so the first summary request
        // already carries it; 201 is the value the tab shows as "身份审核中".
        user.profile.addProperty("personCertificated", "201");
        View my = myTab(startApp());
        idleUntil(() -> !text(my, R.id.tv_unread).isEmpty());   // the badge is shown empty until the count comes

        // Counts unused coupons whose endDate string compares at or after today's ISO date, so a
        // coupon ending today still counts.
        long coupons = user.coupons.stream().filter(c -> !c.get("isUsed").getAsBoolean()
                && c.get("endDate").getAsString().compareTo(LocalDate.now().toString()) >= 0).count();
        int unread = 0;
        // Unread messages are those of userId "1", the user behind 13800000000, with isRead false.
        for (JsonElement e : server.store.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            unread += "1".equals(m.get("userId").getAsString()) && !m.get("isRead").getAsBoolean() ? 1 : 0;
        }
        assertEquals("车友小马", text(my, R.id.tv_name));
        // This user starts at 200 points; the sign-in test below expects 200 + 5 = 205.
        assertEquals("200", text(my, R.id.tv_score));
        assertEquals(coupons + "张优惠券", text(my, R.id.tv_discount_num));
        assertEquals("立即签到", text(my, R.id.tv_sign));
        assertEquals("可获得积分+5", text(my, R.id.tv_achieve_score));
        assertEquals("LV." + user.profile.get("userLevel").getAsString(), text(my, R.id.tv_level));
        assertEquals("身份审核中", text(my, R.id.tv_indetify));
        assertEquals(String.valueOf(unread), text(my, R.id.tv_unread));
        assertTrue(text(my, R.id.tv_tel).startsWith("客服热线："));
    }

    @Test
    public void signsInOnceADay() {
        Store.User user = login("13800000000");
        View my = myTab(startApp());
        click(my, R.id.ll_sign_in);
        // The sign-in request is answered asynchronously; the label changes to "已签到" once it
        // succeeds.
        idleUntil(() -> text(my, R.id.tv_sign).equals("已签到"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows day 1 of the run, +5 now and 10 for tomorrow.
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.tv_day));
        assertEquals("+5", text(dialog.getWindow().getDecorView(), R.id.tv_score));
        assertEquals("10", text(dialog.getWindow().getDecorView(), R.id.tv_tomorrow_score));
        assertEquals("205", text(my, R.id.tv_score));
        // The server store holds the new total as well as the tab.
        assertEquals(205, user.points);

        // a second tap starts no request at all
        click(dialog.getWindow().getDecorView(), R.id.btn_cancel);
        AtomicInteger requests = new AtomicInteger();
        // Counts every Observable that starts while the second tap runs; the finally resets the
        // hooks so the counter never reaches later tests.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> {
            requests.incrementAndGet();
            return onSubscribe;
        });
        try {
            click(my, R.id.ll_sign_in);
        } finally {
            RxJavaHooks.reset();
        }
        // Zero means the already-signed tab decided without asking the server.
        assertEquals(0, requests.get());
        assertFalse(dialog.isShowing());
        assertEquals(205, user.points);
    }

    @Test
    public void logsOutBackToTheHomeTabWithTheLoginEntry() {
        login("13800000000");
        MainActivity home = startApp();
        View my = myTab(home);
        click(my, R.id.tv_login_out);
        // The second tap's confirm at 400 is pressed through box from this first dialog, so the
        // test depends on the tab showing that same dialog again.
        Dialog confirm = ShadowDialog.getLatestDialog();
        View box = confirm.getWindow().getDecorView();
        assertEquals("确认要退出吗？", text(box, R.id.tv_tips));
        click(box, R.id.tv_cancel);                       // changed my mind: nothing happens
        assertFalse(confirm.isShowing());
        // Cancelling keeps the token.
        assertFalse(UserSP.getToken(app()).isEmpty());

        click(my, R.id.tv_login_out);
        click(box, R.id.tv_commit);
        // Confirming clears the stored token and nickname at once, with no wait.
        assertEquals("", UserSP.getToken(app()));
        assertEquals("", UserSP.getNickname(app()));
        assertTrue(((RadioButton) ((RadioGroup) home.findViewById(R.id.rg_tab)).getChildAt(0)).isChecked());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        // The guide is opened with main set to true, and tab 0 is checked beneath it.
        assertTrue(next.getBooleanExtra("main", false));
    }

    @Test
    public void orderEntryOpensTheOrdersTab() {
        login("13800000000");
        MainActivity home = startApp();
        // tv_order does not start an activity; it switches MainActivity to tab 2, shows
        // OrderFragment and hides UserFragment.
        click(myTab(home), R.id.tv_order);
        assertTrue(((RadioButton) ((RadioGroup) home.findViewById(R.id.rg_tab)).getChildAt(2)).isChecked());
        assertTrue(fragment(home, OrderFragment.class).isVisible());
        assertFalse(fragment(home, UserFragment.class).isVisible());
    }
}
