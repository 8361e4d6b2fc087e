package com.welmenix.fumamall.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.GuideActivity;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The my tab's extras as a user reaches them: a seeded user logged in, the app from its launcher to
 * MainActivity, the 我的 tab, then the taps from there. Screens are built from the intents the app
 * starts them with.
 */
public abstract class MyTestCase extends ShopTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();
    protected MainActivity main;
    private ActivityController<MainActivity> mainScreen;

    /** Screens are destroyed after each test, so none stays subscribed or keeps a timer. */
    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /** Logs the user in, walks from the launcher to MainActivity and opens the my tab once it has its data. */
    protected View myTab(String phone) {
        String nickName = login(phone).nickName;
        Activity splash = start(new Intent(app(), LoadingActivity.class), LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            Activity guide = start(next, GuideActivity.class);
            guide.findViewById(R.id.btn_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        mainScreen = Robolectric.buildActivity(MainActivity.class, next);
        started.add(mainScreen);
        main = mainScreen.setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(4)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View my = fragment(main, UserFragment.class).getView();
        waitUntil(() -> text(my, R.id.tv_name).equals(nickName));
        return my;
    }

    /** Back on the my tab: MainActivity resumes, and the tab asks for the user's data again. */
    protected void backToMyTab() {
        mainScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id on the my tab and builds the screen it starts. */
    protected <T extends Activity> T fromMyTab(View my, int id, Class<T> type) {
        click(my, id);
        return open(main, type);
    }

    /** Taps the view with this id and builds the screen it starts. */
    protected <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        click(from, id);
        return open(from, type);
    }

    /** Builds the screen the activity started last, as Android would. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return start(intent, type);
    }

    /** Builds a screen from the intent its caller sends. */
    protected <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** The result a finished screen gave, handed to the screen that started it for a result. */
    protected static void answer(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first item of the toolbar's menu. */
    protected static void menu(Activity screen) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Like idleUntil, and lets the main looper's clock run on (100 ms a round) so that the
     * refresh layouts' animations end and start their loads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The screen's refresh layout is at rest (a refresh asked for now would start). */
    protected static boolean settled(Activity screen) {
        return ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).getState() == RefreshState.None;
    }

    protected static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The view of the adapter position (header rows count), laid out so that it has a view holder. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page at this address of the stand-in server, as the web view would load it. */
    protected static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
