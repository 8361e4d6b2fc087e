package com.welmenix.fumamall.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.GuideActivity;
import com.welmenix.fumamall.feature.LoadingActivity;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.AccountRoutes;
import shopserver.Store;

/** The account jobs start from the launcher; this walks there and between screens as a user does. */
public abstract class AccountTestCase extends ShopTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();
    protected ActivityController<MainActivity> main;

    /** Screens are destroyed after each test, so none stays subscribed to the EventBus. */
    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /** LoadingActivity through the splash (and the guide of a first run) to MainActivity. */
    protected MainActivity startApp() {
        Activity screen = start(new Intent(app(), LoadingActivity.class), LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            screen = start(next, GuideActivity.class);
            screen.findViewById(R.id.btn_start).performClick();
            next = shadowOf(screen).getNextStartedActivity();
        }
        main = Robolectric.buildActivity(MainActivity.class, next);
        started.add(main);
        return main.setup().get();
    }

    /** Builds the screen the activity started last, as Android would. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent.getComponent().getClassName().equals(MainActivity.class.getName()) && main != null) {
            main.newIntent(intent);   // singleTask: the running MainActivity takes the intent
            shadowOf(Looper.getMainLooper()).idle();
            return type.cast(main.get());
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return type.cast(start(intent, cls));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds a screen with the intent its (far) caller sends. */
    protected <T extends Activity> T start(Intent intent, Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Taps a tab of MainActivity's bar. */
    protected static void tab(MainActivity main, int index) {
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(index)).performClick();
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

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app from its start to the login screen, as a tap on the guarded my tab leads there. */
    protected LoginActivity loginScreen() {
        MainActivity home = startApp();
        tab(home, 4);
        LoginGuideActivity guide = open(home, LoginGuideActivity.class);
        click(guide.getWindow().getDecorView(), R.id.btn_login);
        return open(guide, LoginActivity.class);
    }

    /**
     * The code the screen's picture shows: the screen (or fragment) loads the picture for its own
     * timeStamp (field "time"), and Glide fetches it from the server.
     */
    protected String pictureCode(Object screen) {
        String time = ReflectionHelpers.getField(screen, "time");
        idleUntil(() -> AccountRoutes.captcha(server, time) != null);
        return AccountRoutes.captcha(server, time);
    }

    /** Types the phone and the picture code, taps get-code and answers with the SMS code sent. */
    protected void getSmsCode(View form, Object screen, String phone) {
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_pic_code, pictureCode(screen));
        click(form, R.id.tv_get_code);
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_code, AccountRoutes.lastSmsCode(server, phone));
    }

    /** Waits until the top banner (ll_top / tv_content) of a login-type screen shows this text. */
    protected static void bannerShows(Activity screen, String message) {
        idleUntil(() -> screen.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE
                && text(screen.getWindow().getDecorView(), R.id.tv_content).equals(message));
    }

    /** The user the app's stored token names on the server. */
    protected Store.User loggedIn() {
        return server.store.userByToken(UserSP.getToken(app()));
    }
}
