package com.welmenix.fumamall.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.my.fragment.LoginByPhoneFra;
import com.welmenix.fumamall.utils.UserSP;

import org.robolectric.util.ReflectionHelpers;

import shopserver.AccountRoutes;
import shopserver.Store;

/** The account jobs start from the launcher; this walks there and between screens as a user does. */
public abstract class AccountTestCase extends ShopTestCase {
    protected MainActivity main;

    @Override
    protected MainActivity startApp() {
        main = super.startApp();
        return main;
    }

    /** As next(), but once the app is started, MainActivity (singleTask) takes its intent in the running one. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (main == null || intent == null || !intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
            return next(from, type);
        }
        shadowOf(from).getNextStartedActivity();
        controllerOf(main).newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(main);
    }

    /** The app from its start to the login screen, as a tap on the guarded my tab leads there. */
    protected LoginActivity loginScreen() {
        MainActivity home = startApp();
        tab(home, 4);
        LoginGuideActivity guide = open(home, LoginGuideActivity.class);
        click(guide.getWindow().getDecorView(), R.id.btn_login);
        return open(guide, LoginActivity.class);
    }

    /** The login screen's 快捷登录 page, opened by its tab. */
    protected static LoginByPhoneFra quickLogin(LoginActivity login) {
        click(findText(login.findViewById(R.id.sTab), "快捷登录"));
        return fragment(login, LoginByPhoneFra.class);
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
        idleUntil(() -> "发送成功".equals(toast()));
        type(form, R.id.et_code, AccountRoutes.lastSmsCode(server, phone));
    }

    /** Waits until the top banner (ll_top / tv_content) of a login-type screen shows this text. */
    protected static void bannerShows(Activity screen, String message) {
        idleUntil(() -> screen.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE
                && text(screen, R.id.tv_content).equals(message));
    }

    /** The user the app's stored token names on the server. */
    protected Store.User loggedIn() {
        return server.store.userByToken(UserSP.getToken(app()));
    }
}
