package com.welmenix.fumamall.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.request.AddShoppingCartRequest;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.net.NetClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.HomeRoutes;
import shopserver.Store;

/**
 * The goods detail part's screens as a user reaches them: the detail of a seed goods item opened
 * with the "id" its callers send, and the screens it opens in turn.
 */
abstract class DetailTestCase extends ShopTestCase {

    /**
     * A click on a view bound with @OnClick, then the idle that lets the next such click through
     * (ButterKnife drops a click until the main looper has re-enabled its listeners).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail of this goods item and waits until its detail and specs have arrived. */
    protected GoodsDetailActivity detail(String id) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(app(), GoodsDetailActivity.class).putExtra("id", id));
        String name = HomeRoutes.commodity(server, id).get("name").getAsString();
        idleUntil(() -> name.equals(text(detail, R.id.tv_title))
                && text(detail, R.id.tv_select_status).startsWith("请选择"));
        return detail;
    }

    /** The MainActivity of home(), to pause and resume it. */
    protected ActivityController<MainActivity> mainController;

    /** MainActivity on its home tab, filled from the server. */
    protected MainActivity home() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        RecyclerView list = main.findViewById(R.id.recycle);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return main;
    }

    /** The home row of the section with this typeFlag (laid out). */
    protected static View homeRow(MainActivity main, int typeFlag) {
        RecyclerView list = main.findViewById(R.id.recycle);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (list.getAdapter().getItemViewType(p) == typeFlag) {
                return row(list, p);
            }
        }
        throw new AssertionError("no home section of type " + typeFlag);
    }

    /**
     * As idleUntil, but the main looper's clock runs on meanwhile: a refresh layout's autoRefresh
     * starts its load only after its short animation.
     */
    protected static void runUntil(BooleanSupplier condition) {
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

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, built the way Android would build it. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: a plain one or a CustomToast (its "message" view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Puts a line in the logged-in user's cart through the app's own request, at the server's price. */
    protected void addToCart(String quantity, String inventoryId) {
        String price = HomeRoutes.inventory(server, inventoryId).get("price").getAsString();
        NetClient.getInstance().movieService
                .saveShoppingCart(new AddShoppingCartRequest(quantity, inventoryId, price).params())
                .toBlocking().first();
    }

    /** The user's cart line of this inventory, as the server holds it. */
    protected static JsonObject cartLine(Store.User user, int inventoryId) {
        for (JsonObject line : user.cart) {
            if (line.get("inventoryId").getAsInt() == inventoryId) {
                return line;
            }
        }
        throw new AssertionError("no cart line of " + inventoryId);
    }

    /** The purchase sheet (or any other dialog) the screen shows now. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the TextView under root that shows exactly this text (e.g. a spec value in the sheet). */
    protected static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of row i, after laying the list out so that it has a view holder. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list's answer has arrived: rows, or the empty view shown. */
    protected static boolean answered(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (!adapter.getData().isEmpty()) {
            return true;
        }
        if (adapter.getItemCount() != 1 || adapter.getItemViewType(0) != 0x00000555 /* EMPTY_VIEW */) {
            return false;
        }
        return ((ViewGroup) row(list, 0)).getChildAt(0).getVisibility() == View.VISIBLE;
    }
}
