package com.welmenix.fumamall.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

/**
 * The my tab's extras as a user reaches them: a seeded user logged in, the app from its launcher to
 * MainActivity, the 我的 tab, then the taps from there. Screens are built from the intents the app
 * starts them with.
 */
public abstract class MyTestCase extends ShopTestCase {
    protected MainActivity main;

    /** Logs the user in, walks from the launcher to MainActivity and opens the my tab once it has its data. */
    protected View myTab(String phone) {
        String nickName = login(phone).nickName;
        main = startApp();
        tab(main, 4);
        View my = fragment(main, UserFragment.class).getView();
        waitUntil(() -> text(my, R.id.tv_name).equals(nickName));
        return my;
    }

    /** Back on the my tab: MainActivity resumes, and the tab asks for the user's data again. */
    protected void backToMyTab() {
        controllerOf(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id on the my tab and builds the screen it starts. */
    protected <T extends Activity> T fromMyTab(View my, int id, Class<T> type) {
        click(my, id);
        return next(main, type);
    }

    /** Taps the view with this id and builds the screen it starts. */
    protected <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    /** The screen's refresh layout is at rest (a refresh asked for now would start). */
    protected static boolean settled(Activity screen) {
        return ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).getState() == RefreshState.None;
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
