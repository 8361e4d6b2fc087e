package com.welmenix.fumamall.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The app from its launcher, and the waits and row access the start-path tests share. */
abstract class StartTestCase extends ShopTestCase {

    /**
     * ButterKnife's @OnClick lets one click through, then waits for a post on the main looper to
     * let the next one through. Its flag is static and outlives a test whose looper was reset
     * before that post ran, which would swallow this test's first click.
     */
    @Before
    public void letClicksThrough() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The screens of a test are never destroyed, so their EventBus registrations (MainActivity's,
     * the tabs') would outlive it and receive the next test's events: start the next one with a
     * fresh default bus, and with clicks let through again.
     */
    @After
    public void leaveNoScreenSubscribed() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        letClicksThrough();
    }

    /** A later launch (the guide was seen): LoadingActivity, its countdown, then MainActivity. */
    protected MainActivity launch() {
        UserSP.setFirst(app());
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return (MainActivity) next(splash);
    }

    /** Builds the activity that this one started last (as Android would, with its intent). */
    protected static Activity next(Activity from) {
        return build(shadowOf(from).getNextStartedActivity());
    }

    protected static Activity build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Like idleUntil, but lets the main looper's clock run too (animations, delayed posts). */
    protected static void settle(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row view at this adapter position, after laying the list out at screen size. */
    protected static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    protected static void layout(RecyclerView recycler) {
        int width = recycler.getResources().getDisplayMetrics().widthPixels;
        int height = recycler.getResources().getDisplayMetrics().heightPixels;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, width, height);
    }
}
