package com.welmenix.fumamall.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.GuideActivity;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The profile, address, invoice and settings jobs as a user reaches them: the app from its
 * launcher to MainActivity, a seeded user logged in, the my tab, then the taps to each screen.
 */
abstract class ProfileTestCase extends ShopTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /** The intent each screen was started with (to hand its result back to the caller). */
    private final Map<Activity, Intent> intents = new HashMap<>();
    protected MainActivity main;

    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The user logged in, the app from LoadingActivity to MainActivity, then the my tab filled. */
    protected UserFragment myTab(String phone) {
        login(phone);
        Activity splash = build(new Intent(app(), LoadingActivity.class), LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            Activity guide = build(next, GuideActivity.class);
            guide.findViewById(R.id.btn_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        main = build(next, MainActivity.class);
        click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(4));
        UserFragment my = fragment(main, UserFragment.class);
        String name = server.store.userByPhone(phone).nickName;
        idleUntil(() -> text(my.getView(), R.id.tv_name).equals(name));
        return my;
    }

    /** Builds the screen the app started last, as Android would. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, was " + intent);
        }
        return build(intent, type);
    }

    private <T extends Activity> T build(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        intents.put(activity, intent);
        return activity;
    }

    /**
     * The user comes back from a finished screen to its caller: the caller gets the result (when
     * it asked for one) and resumes.
     */
    protected void back(Activity child, Activity caller) {
        ActivityController<?> controller = controllers.get(caller);
        controller.pause().stop();
        if (shadowOf(child).getResultCode() != Activity.RESULT_CANCELED || shadowOf(child).getResultIntent() != null) {
            shadowOf(caller).receiveResult(intents.get(child), shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
        }
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like idleUntil, and lets the main looper's clock run on (100 ms a round) so that refresh
     * animations end and start their loads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the toolbar's navigation icon. */
    protected static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation icon");
    }

    /** Taps the toolbar's (only) menu item. */
    protected static void tapMenu(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text. */
    protected static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog.getWindow().getDecorView();
    }

    protected static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The first dialog shown since {@code mark} (a dialogsShown() count) that holds this view, or null. */
    protected static View dialogSince(int mark, int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = mark; i < shown.size(); i++) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /** The first view in the tree that shows this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns a picker wheel to a value, as a user's swipe does (its change listener hears it). */
    protected static void spin(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    /** Lays a list out on a phone-sized screen, so its rows exist as views. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the stand-in server answers for a page the app loads (title and text). */
    protected static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
