package com.welmenix.fumamall.refund;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.GuideActivity;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;
import com.welmenix.fumamall.feature.order.fragment.OrderListReundFragment;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Refunds and evaluations as a user reaches them: user 1 (13800000000) logged in, the app from its
 * launcher to MainActivity, the 订单 tab, then one of its pages (0 全部 ... 4 待评价, 5 退款/售后).
 */
abstract class RefundTestCase extends ShopTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();
    protected MainActivity main;

    /** Screens are destroyed after each test, so none stays on the event bus. */
    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test
            }
        }
    }

    /** Logs user 1 in, walks from the launcher to MainActivity and opens the order tab's page. */
    protected RecyclerView openOrders(int page) {
        login("13800000000");
        Activity splash = start(new Intent(app(), LoadingActivity.class), LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            Activity guide = start(next, GuideActivity.class);
            guide.findViewById(R.id.btn_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        main = start(next, MainActivity.class);
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2)).performClick();
        waitUntil(() -> main.findViewById(R.id.tab) != null);
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        titles.getChildAt(page).performClick();
        waitUntil(() -> list(page) != null);
        RecyclerView list = list(page);
        waitUntil(() -> !rows(list).isEmpty());
        return list;
    }

    /** The list of the order tab's page: an OrderListFragment of that state, or the refund page 5. */
    private RecyclerView list(int page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean mine = page == 5 ? f instanceof OrderListReundFragment
                    : f instanceof OrderListFragment && String.valueOf(page).equals(f.getArguments().getString("state"));
            if (mine && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /**
     * Adds a photo through the grid's add cell (its last cell): the camera and storage are granted,
     * the device holds one photo, the picker picks it, and the upload's answer reaches the screen.
     */
    protected void addPhoto(Activity screen, RecyclerView grid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "damage.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        int cells = grid.getAdapter().getItemCount();
        click(row(grid, cells - 1).findViewById(R.id.iv_pic));
        PictureSelectorActivity picker = open(screen, PictureSelectorActivity.class);
        View decor = picker.getWindow().getDecorView();
        find(decor, GridView.class, null).performItemClick(null, 0, 0);
        click(find(decor, TextView.class, "已完成"));
        answer(screen, picker);
        waitUntil(() -> grid.getAdapter().getItemCount() == cells + 1);
    }

    /** Turns the shown picker's wheel to this position and confirms it (完成). */
    protected static void pick(int position) {
        View finish = inDialog(R.id.tv_finish);
        NumberPicker wheel = find(finish.getRootView(), NumberPicker.class, null);
        wheel.setValue(position);
        click(finish);
    }

    /** The first view of this type (showing this text at its start, if given) under root. */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text(root).startsWith(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds the screen the activity started last, as Android would. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return start(intent, type);
    }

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

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The view of the adapter position, laid out so that it has a view holder. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the order list (or refund list) whose order, or refund, has this id. */
    protected static View row(RecyclerView list, String id) {
        List<OrderListBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOid().equals(id) || id.equals(rows.get(i).getRefundId())) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The row of the order list of this order. */
    protected static OrderListBean orderRow(RecyclerView list, String orderId) {
        for (OrderListBean row : RefundTestCase.<OrderListBean>rows(list)) {
            if (orderId.equals(row.getOid())) {
                return row;
            }
        }
        throw new AssertionError("no row of order " + orderId);
    }

    /** The row of the refund list of this refund. */
    protected static OrderListBean refundRow(RecyclerView list, String refundId) {
        for (OrderListBean row : RefundTestCase.<OrderListBean>rows(list)) {
            if (refundId.equals(row.getRefundId())) {
                return row;
            }
        }
        return null;
    }
}
