package com.welmenix.fumamall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmenix.fumamall.base.LoadingDialog;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.utils.AppConfig;
import com.welmenix.fumamall.utils.UserSP;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Runs each test against a fresh stand-in shop server on this machine. The port stays the same
 * for the whole test JVM, since some screens keep the server root in static final fields.
 * Also the helpers every area's tests share: building screens as Android would, waiting for the
 * server's answers, and reading and tapping what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    /** The screens the running test built with start() or next(), each with its controller, in that order. */
    private static final Map<Activity, ActivityController<?>> screens = new LinkedHashMap<>();

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        String port = System.getProperty("shop.test.port");
        server = ShopServer.start(port == null ? 0 : Integer.parseInt(port));
        System.setProperty("shop.test.port", String.valueOf(server.port()));
        AppConfig.SERVER_ROOT = server.root();
    }

    /**
     * The test's screens are destroyed (the last built first), so that none keeps a timer, then
     * the server stops. Screens built otherwise are never destroyed: their EventBus registrations
     * would receive the next test's events, and ButterKnife's static click debounce may be left
     * shut. Reset both.
     */
    @After
    public void finishTest() throws Exception {
        destroyScreens();
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the next server takes the same port: a client whose pooled connections went to this
        // one could wait on them, so the next test builds its own
        Field client = NetClient.class.getDeclaredField("sInstance");
        client.setAccessible(true);
        client.set(null, null);
    }

    private static void destroyScreens() {
        List<ActivityController<?>> built = new ArrayList<>(screens.values());
        screens.clear();
        Collections.reverse(built);
        for (ActivityController<?> controller : built) {
            if (controller.get().isDestroyed()) {
                continue;
            }
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test left half-way through its lifecycle: nothing more to end
            }
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user with this phone in, as a login answer would: the app holds its token. */
    protected Store.User login(String phone) {
        Store.User user = server.store.userByPhone(phone);
        UserSP.setToken(app(), server.store.login(user));
        return user;
    }

    /**
     * The main looper is paused: results posted from the io threads wait in its queue until the
     * test (on the main thread) idles it. Idle, check, sleep a little, until the condition holds.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Like idleUntil, and lets the main looper's clock run on (100 ms a round) meanwhile, so that
     * animations and delayed posts run: a refresh layout's autoRefresh starts its load only after
     * its short animation.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    // Screens

    /** Builds a screen from the intent its caller sends, as Android would; it is destroyed after the test. */
    protected static <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** Builds a screen as the launcher starts it: with a plain intent for its class. */
    protected static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type), type);
    }

    /** Builds the screen this intent names. */
    protected static Activity start(Intent intent) {
        try {
            return start(intent, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the screen the activity started last, whatever it is. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        return start(intent);
    }

    /** Builds the screen the activity started last, which must be of this type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return start(intent, type);
    }

    /** The controller of a screen built with start() or next(), to take it through its lifecycle. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controllerOf(T screen) {
        ActivityController<T> controller = (ActivityController<T>) screens.get(screen);
        if (controller == null) {
            throw new AssertionError(screen + " was not built by start() or next()");
        }
        return controller;
    }

    /** The app from its launcher: LoadingActivity's countdown, the guide on a first run (swiped to its last page, its start button), then MainActivity. */
    protected MainActivity startApp() {
        Activity screen = start(LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen = next(screen);
        if (!(screen instanceof MainActivity)) {
            ((ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2);
            click(screen.findViewById(R.id.btn_start));
            screen = next(screen);
        }
        return (MainActivity) screen;
    }

    /** Taps a tab of MainActivity's bar (0 首页 ... 4 我的). */
    protected static void tab(MainActivity main, int index) {
        click(((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(index));
    }

    /** The activity's fragment of this type, or null if it has none (yet). */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The result a finished screen gave, handed to the screen that started it for a result. */
    protected static void answer(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first item of the screen's toolbar menu. */
    protected static void tapMenu(Activity screen) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Views

    /**
     * A finger's tap: it refuses a view that is not shown or has no width or height. Then the
     * click, and the idle that lets the next click through (ButterKnife drops a click on a view
     * bound with @OnClick until the main looper has re-enabled its listeners). With
     * -Dshop.screens (and -Drobolectric.graphicsMode=NATIVE) the window is first drawn to
     * target/screens/, one PNG a screen: what the finger sees.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a finger can't tap " + describe(view) + ": shown " + view.isShown()
                    + ", " + view.getWidth() + " x " + view.getHeight() + " px");
        }
        if (System.getProperty("shop.screens") != null) {
            screenshot(view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static void screenshot(View view) {
        View root = view.getRootView();
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        screenshot(root, (context instanceof Activity ? context.getClass().getSimpleName() : "window")
                + (context instanceof Activity && root == ((Activity) context).getWindow().getDecorView() ? "" : "_popup"));
    }

    /** Draws a window's root view to target/screens/<name>.png (graphics mode NATIVE draws what a user sees). */
    protected static void screenshot(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The text a TextView shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** Types into an EditText: sets its text. */
    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    protected static void type(View root, int id, String text) {
        type(root.findViewById(id), text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    /** Every view of this type in the tree under root (root included), in tree order. */
    protected static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first view of this type under root, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        List<V> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first TextView under root that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The view of this id in the newest showing dialog that has one (null if none). */
    protected static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The newest showing dialog but those that come up whenever their answer arrives, maybe over
     * the one a test looks for: a request's loading dialog and the start's new-version offer.
     */
    protected static Dialog newestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && !(dialog instanceof LoadingDialog) && dialog.findViewById(R.id.btn_update) == null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** The text of the latest toast: a plain one or a CustomToast (its "message" view); null if none. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    // Lists

    /** Lays a view out tall enough (1080 x 20000) that every row of a list in it is bound. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The view of the adapter position (header rows count), the list laid out so that it has a view holder. */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The data rows of a list with a BaseQuickAdapter. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The list shows its empty view: no rows, and the adapter's one empty-view row visible. */
    protected static boolean emptyShown(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (!adapter.getData().isEmpty() || adapter.getItemCount() != 1
                || adapter.getItemViewType(0) != 0x00000555 /* BaseQuickAdapter.EMPTY_VIEW */) {
            return false;
        }
        return ((ViewGroup) row(list, 0)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** The list's answer has arrived: rows, or the empty view (shown once an answer came). */
    protected static boolean answered(RecyclerView list) {
        return !rows(list).isEmpty() || emptyShown(list);
    }

    /** The row of an order list (or refund list) whose order, or refund, has this id. */
    protected static View row(RecyclerView list, String orderOrRefundId) {
        List<OrderListBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOid().equals(orderOrRefundId) || orderOrRefundId.equals(rows.get(i).getRefundId())) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + orderOrRefundId);
    }

    /** Taps a button of this order's (or refund's) row, scrolled into the list first. */
    protected static void tap(RecyclerView list, String id, int buttonId) {
        click(shown(list, id).findViewById(buttonId));
    }

    /** The row of this order (or refund), scrolled to the top of the list. */
    protected static View shown(RecyclerView list, String id) {
        return scrolledTo(list, list.getChildAdapterPosition(row(list, id)));
    }

    /**
     * The row of the adapter position as the screen shows it, scrolled to the top of the list at the
     * window's size, as a finger scrolls to a row before tapping in it (one below the fold is not on the screen).
     */
    protected static View scrolledTo(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The camera and storage are granted, and the device holds one photo (a PNG among its pictures) for the picker to list. */
    protected static void putPhotoOnDevice(String fileName) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the stand-in server answers for a page the app loads in a web view. */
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
