/*
 * Each test drives one way of logging in through the real screens against the test server. The
 * ways are account and password, phone plus SMS code, the iv_weixin and iv_qq buttons, and the
 * profile form a new user fills after a first phone login or a phone bind. A test either starts at
 * loginScreen(), which walks from the launcher through the my tab and the guide, or starts a
 * single screen with the intent extras that screen reads. It then types, taps and idles until the
 * stored token turns non-empty, a banner shows, or a next activity is started. Results are checked
 * on both sides: the screen's text and started intents, and the server store's user found by phone
 * or by the stored token.
 */
package com.welmenix.fumamall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.BindPhoneActivity;
import com.welmenix.fumamall.feature.my.activity.FillInfoActivity;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.fragment.LoginByAccountFra;
import com.welmenix.fumamall.feature.my.fragment.LoginByPhoneFra;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;
import com.welmenix.fumamall.utils.MD5Util;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import shopserver.Store;

/** Every way of logging in, and completing the profile of a new user. */
public class LoginTest extends AccountTestCase {

    /** Fills the profile form with the name and the password abc123 twice, sends it and waits for the sign-in. */
    private static void completeProfile(FillInfoActivity fill, String name) {
        View page = fill.getWindow().getDecorView();
        type(page, R.id.et_name, name);
        type(page, R.id.et_psd, "abc123");
        type(page, R.id.et_check_psd, "abc123");
        click(page, R.id.btn_commit);
        // The commit is answered asynchronously, so callers may only look at the server user or
        // the started MainActivity once a token is stored.
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
    }

    private static boolean tabChecked(MainActivity home, int index) {
        // Reads the RadioButton at this index in rg_tab; index 4 is the my tab that loginScreen()
        // taps.
        return ((RadioButton) ((RadioGroup) home.findViewById(R.id.rg_tab)).getChildAt(index)).isChecked();
    }

    @Test
    public void logsInWithAccountAndPasswordBackToTheMyTab() {
        // Going through the tabs sets main, so open() below hands the MainActivity intent to that
        // running instance instead of starting a second one.
        LoginActivity login = loginScreen();
        View form = fragment(login, LoginByAccountFra.class).getView();
        type(form, R.id.et_phone, "13800000000");
        type(form, R.id.et_pwd, "123456");
        click(form, R.id.btn_login);
        // The login answer arrives asynchronously; a non-empty token is the first sign that it
        // succeeded.
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());

        MainActivity home = open(login, MainActivity.class);
        View my = fragment(home, UserFragment.class).getView();
        // The name comes from its own request, so it is waited on rather than read at once.
        idleUntil(() -> text(my, R.id.tv_name).equals("车友小马"));
        assertTrue(tabChecked(home, 4));
        // The token the app stored must name server user "1", the account with this phone.
        assertEquals("1", loggedIn().id);
    }

    @Test
    public void accountLoginShowsTheCheckAndTheServerRefusal() {
        LoginActivity login = loginScreen();
        View form = fragment(login, LoginByAccountFra.class).getView();
        type(form, R.id.et_pwd, "123456");
        click(form, R.id.btn_login);
        // Three taps: an empty phone, then a 5-character password against the 6 to 25 the message
        // names, then a well-formed but wrong password that the server refuses.
        bannerShows(login, "请输入手机号码");

        type(form, R.id.et_phone, "13800000000");
        type(form, R.id.et_pwd, "12345");
        click(form, R.id.btn_login);
        bannerShows(login, "密码由6-25个字母、数字、符号组成");

        type(form, R.id.et_pwd, "654321");
        click(form, R.id.btn_login);
        bannerShows(login, "账号或密码错误");
        // After all three refusals the token is still the empty string, not merely unchanged.
        assertEquals("", UserSP.getToken(app()));
    }

    @Test
    public void logsInWithPhoneAndSmsCode() {
        LoginActivity login = loginScreen();
        LoginByPhoneFra quick = quickLogin(login);
        View form = quick.getView();
        // getSmsCode reads the picture code the server made for the fragment's time field and
        // types the SMS code the server recorded for this phone.
        getSmsCode(form, quick, "13900000000");
        click(form, R.id.btn_login);
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());

        MainActivity home = open(login, MainActivity.class);
        View my = fragment(home, UserFragment.class).getView();
        idleUntil(() -> text(my, R.id.tv_name).equals("QQ车主"));
        // Phone 13900000000 belongs to server user "2".
        assertEquals("2", loggedIn().id);
        assertNull(shopserver.AccountRoutes.lastSmsCode(server, "13900000000"));   // used up
    }

    @Test
    public void getCodeWithoutPictureCodeShowsTheCheckAndStaysUsable() {
        LoginActivity login = loginScreen();
        // The phone is typed but et_pic_code is left empty, so get-code must refuse.
        View form = quickLogin(login).getView();
        type(form, R.id.et_phone, "13900000000");
        click(form, R.id.tv_get_code);
        bannerShows(login, "请输入4位图形验证码");
        // The refusal leaves tv_get_code clickable, and the server recorded no SMS code for the
        // phone.
        assertTrue(form.findViewById(R.id.tv_get_code).isClickable());
        assertNull(shopserver.AccountRoutes.lastSmsCode(server, "13900000000"));
    }

    @Test
    public void newPhoneUserCompletesTheProfile() {
        LoginActivity login = loginScreen();
        LoginByPhoneFra quick = quickLogin(login);
        View form = quick.getView();
        // 13700000000 has no server user yet, so a correct code leads to FillInfoActivity instead
        // of storing a token.
        getSmsCode(form, quick, "13700000000");
        click(form, R.id.btn_login);
        // The wait is on a started activity because no token is stored on this path.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        FillInfoActivity fill = open(login, FillInfoActivity.class);
        // Extra "type" is "0" on the phone-login path and "1" after a bind.
        assertEquals("0", fill.getIntent().getStringExtra("type"));
        completeProfile(fill, "新车主007");

        assertEquals(MainActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
        Store.User user = server.store.userByPhone("13700000000");
        assertEquals(user, loggedIn());
        assertEquals("新车主007", user.nickName);
        // The server keeps the MD5 of the password typed on the profile form.
        assertEquals(MD5Util.getMD5("abc123"), user.password);
    }

    @Test
    public void fillInfoChecksTheNameBeforeSending() {
        // Started directly with the extras the phone login passes, so only the form's own checks
        // are exercised.
        FillInfoActivity fill = start(new Intent(app(), FillInfoActivity.class)
                .putExtra("phone", "13700000000").putExtra("type", "0"), FillInfoActivity.class);
        View page = fill.getWindow().getDecorView();
        type(page, R.id.et_name, "abc");
        type(page, R.id.et_psd, "abc123");
        type(page, R.id.et_check_psd, "abc123");
        click(page, R.id.btn_commit);
        // "abc" has 3 characters, under the 4 the message names.
        bannerShows(fill, "用户名含4-10个汉字、字母、数字");

        // "abcd" passes the name rule, so the next banner comes from the mismatched confirmation.
        type(page, R.id.et_name, "abcd");
        type(page, R.id.et_check_psd, "abc124");
        click(page, R.id.btn_commit);
        bannerShows(fill, "两次密码输入不一致请重新输入");
        // Neither refused commit created a server user for the phone.
        assertNull(server.store.userByPhone("13700000000"));
    }

    @Test
    public void newWechatIdentityBindsAPhoneAndCompletesTheProfile() {
        LoginActivity login = loginScreen();
        click(login.getWindow().getDecorView(), R.id.iv_weixin);
        // An iv_weixin identity with no linked account leads to BindPhoneActivity rather than a
        // login.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        BindPhoneActivity bind = open(login, BindPhoneActivity.class);
        View page = bind.getWindow().getDecorView();
        // 13600000000 is not on the server, so the bind continues to the profile form.
        getSmsCode(page, bind, "13600000000");
        click(page, R.id.btn_commit);
        idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);

        FillInfoActivity fill = open(bind, FillInfoActivity.class);
        assertEquals("1", fill.getIntent().getStringExtra("type"));
        completeProfile(fill, "微信车主");

        Store.User user = server.store.userByPhone("13600000000");
        assertEquals(user, loggedIn());
        // The new user's profile keeps the identity's id and nickname from the iv_weixin login.
        assertEquals("standin-weixin-uid", user.profile.get("weixinId").getAsString());
        assertEquals("微信用户", user.profile.get("weixNickname").getAsString());
    }

    @Test
    public void linkedQqIdentityLogsStraightInAndAnswersTheCaller() {
        // reached from a screen other than the tabs (no "main"): the login answers result 11
        LoginActivity login = start(new Intent(app(), LoginActivity.class), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.iv_qq);
        // The iv_qq identity is already linked to server user "2", so the token is stored with no
        // bind or profile step.
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
        assertEquals("2", loggedIn().id);
        assertEquals(11, shadowOf(login).getResultCode());
        // The screen finishes itself after setting its result.
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindPhoneGetCodeShowsTheCheckAndStaysUsable() {
        // Extras type, id, name and url describe the identity being bound, as the login screen
        // would pass them.
        BindPhoneActivity bind = start(new Intent(app(), BindPhoneActivity.class).putExtra("type", "1")
                .putExtra("id", "standin-weixin-uid").putExtra("name", "微信用户").putExtra("url", ""), BindPhoneActivity.class);
        View page = bind.getWindow().getDecorView();
        // No phone is typed, so get-code stops at the phone check.
        click(page, R.id.tv_get_code);
        bannerShows(bind, "请输入手机号码");
        assertTrue(page.findViewById(R.id.tv_get_code).isClickable());

        // an existing phone: the identity is linked to that account, which is logged in
        getSmsCode(page, bind, "13800000000");
        click(page, R.id.btn_commit);
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
        // The bind kept user "1" and added the identity id to that user's profile.
        assertEquals("1", loggedIn().id);
        assertEquals("standin-weixin-uid", loggedIn().profile.get("weixinId").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
