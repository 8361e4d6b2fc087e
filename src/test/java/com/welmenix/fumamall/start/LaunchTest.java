/*
 * Covers the app's start: the splash countdown, the guide on a first run, the main screen's tabs,
 * a tab that asks for a login, a recreated main screen, and leaving with two back presses. The
 * tests advance time on the main looper with idleFor, so each step of the countdown is checked at
 * a chosen moment. UserSP holds the first-run flag and the login token, which the tests set
 * beforehand or read back to see what the app stored.
 */
package com.welmenix.fumamall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.GuideActivity;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.feature.discover.fragment.DiscoveryFra;
import com.welmenix.fumamall.feature.home.fragment.HomeFragemnt;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.my.fragment.LoginByAccountFra;
import com.welmenix.fumamall.feature.shopping.fragment.ShoppingCartFragment;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** Launch (splash, guide on the first run), the five tabs, double back to leave. */
public class LaunchTest extends StartTestCase {

    @Test
    public void firstLaunchShowsTheCountdownThenTheGuideThenTheMainScreen() {
        Activity splash = start(LoadingActivity.class);
        assertTrue(JPushInterface.initialized); // App.onCreate ran its real calls
        TextView skip = splash.findViewById(R.id.tv_skip);
        // The skip label is hidden at first and shown by 1.5 seconds.
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().startsWith("跳过"));
        // Four more seconds pass the end of the countdown, which then opens the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // On a first run that next screen is the guide, and the splash finishes.
        Activity guide = next(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        assertTrue(splash.isFinishing());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide.findViewById(R.id.btn_start));

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide clears the first-run flag.
        assertFalse(UserSP.getFirst(app()));
    }

    @Test
    public void laterLaunchSkipsTheGuideAndSkipOpensTheMainScreenOnce() {
        // setFirst marks the first run as done, so the splash skips the guide.
        UserSP.setFirst(app());
        Activity splash = start(LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(splash.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the countdown was cancelled: nothing else opens when its time is up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aTabThatNeedsALoginOpensAfterLoggingIn() throws Exception {
        // Starts MainActivity directly instead of going through the splash, with no user logged
        // in.
        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        click(tabs.getChildAt(1));
        waitUntil(() -> fragment(main, DiscoveryFra.class) != null && fragment(main, DiscoveryFra.class).isVisible());

        click(tabs.getChildAt(3)); // 购物车, logged out
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The guide is told it came from main, and the checked tab stays on the discover tab
        // (index 1) until the login.
        assertTrue(guideIntent.getBooleanExtra("main", false));
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());

        Activity guide = start(guideIntent);
        click(guide.findViewById(R.id.btn_login));
        Activity login = next(guide);
        assertEquals(LoginActivity.class, login.getClass());
        View form = fragment((LoginActivity) login, LoginByAccountFra.class).getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_pwd)).setText("123456");
        click(form.findViewById(R.id.btn_login));
        Intent[] back = new Intent[1];
        // Runs the looper until the login screen starts an activity, and keeps that intent in
        // back[0] for the steps below.
        idleUntil(() -> (back[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The token the app stored belongs to user 1 on the server.
        assertEquals("1", server.store.userByToken(UserSP.getToken(app())).id);

        // singleTask: the start reaches the running MainActivity through onNewIntent
        ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // The login extra on that intent makes main switch to the cart tab that asked for the
        // login, as the checks below confirm.
        assertTrue(back[0].getBooleanExtra("login", false));
        controllerOf(main).newIntent(back[0]);
        waitUntil(() -> fragment(main, ShoppingCartFragment.class) != null && fragment(main, ShoppingCartFragment.class).isVisible());
        assertTrue(((RadioButton) tabs.getChildAt(3)).isChecked());
        assertFalse(fragment(main, DiscoveryFra.class).isVisible());
    }

    @Test
    public void aRecreatedMainScreenShowsOneTabAtATime() {
        MainActivity main = start(MainActivity.class);
        click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1));
        waitUntil(() -> fragment(main, DiscoveryFra.class) != null && fragment(main, DiscoveryFra.class).isVisible());

        MainActivity again = controllerOf(main).recreate().get(); // a rotation
        shadowOf(Looper.getMainLooper()).idle();
        int homes = 0;
        int shown = 0;
        // Counts HomeFragemnt instances and visible fragments among those restored, so a second
        // home tab or two shown tabs after the recreate fail the test.
        for (Fragment tab : again.getSupportFragmentManager().getFragments()) {
            homes += tab instanceof HomeFragemnt ? 1 : 0;
            shown += tab.isVisible() ? 1 : 0;
        }
        assertEquals("home tabs", 1, homes);
        assertEquals("tabs shown", 1, shown);
    }

    @Test
    public void twoBackPressesInARowLeaveTheApp() {
        MainActivity main = launch();
        // The first back press is consumed (onKeyDown returns true), shows the toast and leaves
        // the activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
