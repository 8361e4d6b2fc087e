package com.welmenix.fumamall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.welmenix.fumamall.feature.LoadingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README): the app from its launcher against the stand-in server, through the
 * splash (and the guide of a first run) to the home tab filled from the server, with a screenshot
 * of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestCase {

    @Test
    public void startsFromTheLauncherToTheHomeTab() {
        Activity splash = start(LoadingActivity.class);
        screenshot(splash.getWindow().getDecorView(), "1_loading");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity screen = next(splash);
        if (!(screen instanceof MainActivity)) {
            ((ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2);
            screenshot(screen.getWindow().getDecorView(), "2_guide");
            click(screen.findViewById(R.id.btn_start));
            screen = next(screen);
        }
        RecyclerView home = screen.findViewById(R.id.recycle);
        idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(screen.getWindow().getDecorView(), "3_home");
        assertEquals(MainActivity.class, screen.getClass());
    }
}
