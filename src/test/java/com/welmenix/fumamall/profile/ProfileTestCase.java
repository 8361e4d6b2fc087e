package com.welmenix.fumamall.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The profile, address, invoice and settings jobs as a user reaches them: the app from its
 * launcher to MainActivity, a seeded user logged in, the my tab, then the taps to each screen.
 */
abstract class ProfileTestCase extends ShopTestCase {
    protected MainActivity main;

    /** The user logged in, the app from LoadingActivity to MainActivity, then the my tab filled. */
    protected UserFragment myTab(String phone) {
        login(phone);
        main = startApp();
        tab(main, 4);
        UserFragment my = fragment(main, UserFragment.class);
        String name = server.store.userByPhone(phone).nickName;
        idleUntil(() -> text(my.getView(), R.id.tv_name).equals(name));
        return my;
    }

    /** Builds the screen the app started last, as Android would. */
    protected <T extends Activity> T open(Class<T> type) {
        return next(main, type);
    }

    /**
     * The user comes back from a finished screen to its caller: the caller gets the result (when
     * it asked for one) and resumes.
     */
    protected void back(Activity child, Activity caller) {
        ActivityController<?> controller = controllerOf(caller);
        controller.pause().stop();
        if (shadowOf(child).getResultCode() != Activity.RESULT_CANCELED || shadowOf(child).getResultIntent() != null) {
            shadowOf(caller).receiveResult(controllerOf(child).getIntent(), shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
        }
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's navigation icon. */
    protected static void tapNavigation(Toolbar toolbar) {
        click(find(toolbar, ImageButton.class));
    }

    /** Waits for a toast with this text. */
    protected static void toast(String text) {
        idleUntil(() -> text.equals(toast()));
    }

    protected static View latestDialog() {
        return newestDialog().getWindow().getDecorView();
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

    /** Turns a picker wheel to a value, as a user's swipe does (its change listener hears it). */
    protected static void spin(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    /**
     * Lays a list out on a phone-sized screen (1080 x 1920), not as tall as ShopTestCase's, so
     * that only its first rows exist as views and a scroll to its end loads the next page.
     */
    protected static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The view of the row at this position, the list laid out phone-sized. */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
