/*
 * Covers registering a phone, resetting a forgotten password, and the two agreement pages. Each
 * screen is either reached from the login screen's account tab or started directly. Steps that
 * need an SMS code go through getSmsCode, which reads the picture and SMS codes the test server
 * recorded. After a register or a reset, a login on the LoginActivity that is still open proves
 * the new credentials. The test tells that this login answered by waiting for the token to differ
 * from the one the previous step stored.
 */
package com.welmenix.fumamall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.ForgetPwdActivity;
import com.welmenix.fumamall.feature.my.activity.LoginActivity;
import com.welmenix.fumamall.feature.my.activity.ProtocolActivity;
import com.welmenix.fumamall.feature.my.activity.RegisterActivity;
import com.welmenix.fumamall.feature.my.fragment.LoginByAccountFra;
import com.welmenix.fumamall.utils.MD5Util;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import shopserver.Store;

/** Register, reset a forgotten password, read the agreements. */
public class RegisterTest extends AccountTestCase {

    private RegisterActivity registerScreen(LoginActivity login) {
        // ll_register sits on the account fragment; open() follows the intent that tap started.
        click(fragment(login, LoginByAccountFra.class).getView(), R.id.ll_register);
        return open(login, RegisterActivity.class);
    }

    /** Types the phone and password on the account tab of the login screen and taps login. */
    private void accountLogin(LoginActivity login, String phone, String password) {
        View form = fragment(login, LoginByAccountFra.class).getView();
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_pwd, password);
        // Nothing is awaited here; each caller waits for its own token change or banner.
        click(form, R.id.btn_login);
    }

    @Test
    public void registersANewAccountThenLogsInWithIt() {
        LoginActivity login = loginScreen();
        RegisterActivity register = registerScreen(login);
        View page = register.getWindow().getDecorView();
        getSmsCode(page, register, "13500000000");
        type(page, R.id.et_name, "新用户01");
        type(page, R.id.et_psd, "pass1234");
        type(page, R.id.et_check_psd, "pass1234");
        click(page, R.id.btn_commit);
        // Registering signs the new user in and starts MainActivity.
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Store.User user = server.store.userByPhone("13500000000");
        assertEquals(user, loggedIn());
        assertEquals("新用户01", user.nickName);

        // A successful login stores a token different from this one; that change is what the wait
        // below detects.
        String registered = UserSP.getToken(app());
        accountLogin(login, "13500000000", "pass1234");
        idleUntil(() -> !UserSP.getToken(app()).equals(registered));
        assertEquals(user, loggedIn());
    }

    @Test
    public void registerRefusesATakenPhoneAndMismatchedPasswords() {
        RegisterActivity register = start(new Intent(app(), RegisterActivity.class), RegisterActivity.class);
        View page = register.getWindow().getDecorView();
        type(page, R.id.et_phone, "13800000000");
        // The server only answers get-code once a picture code for this screen's time is typed.
        type(page, R.id.et_pic_code, pictureCode(register));
        click(page, R.id.tv_get_code);
        bannerShows(register, "该手机号已被注册");
        // For a taken phone the screen also shows tv_login, which opens LoginActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login).getVisibility());
        click(page, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        type(page, R.id.et_phone, "13500000000");
        // The code "1234" is typed by hand with no get-code, and the mismatch is refused either
        // way.
        type(page, R.id.et_code, "1234");
        type(page, R.id.et_name, "新用户01");
        type(page, R.id.et_psd, "pass1234");
        type(page, R.id.et_check_psd, "pass1235");
        click(page, R.id.btn_commit);
        bannerShows(register, "两次密码输入不一致请重新输入");
        // No user was created for the phone.
        assertNull(server.store.userByPhone("13500000000"));
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = loginScreen();
        click(fragment(login, LoginByAccountFra.class).getView(), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = open(login, ForgetPwdActivity.class);
        View page = forget.getWindow().getDecorView();
        // 13800000000 is the seeded user whose password is 123456 before the reset.
        getSmsCode(page, forget, "13800000000");
        type(page, R.id.et_psd, "654321");
        type(page, R.id.et_check_psd, "654321");
        click(page, R.id.btn_commit);
        idleUntil(() -> !UserSP.getToken(app()).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        Store.User user = server.store.userByPhone("13800000000");
        assertEquals(user, loggedIn());
        // The server now keeps the MD5 of the new password.
        assertEquals(MD5Util.getMD5("654321"), user.password);

        String reset = UserSP.getToken(app());
        // The old password is refused and the new one logs in.
        accountLogin(login, "13800000000", "123456");
        bannerShows(login, "账号或密码错误");
        accountLogin(login, "13800000000", "654321");
        idleUntil(() -> !UserSP.getToken(app()).equals(reset));
        assertEquals(user, loggedIn());
    }

    @Test
    public void forgetPasswordSendsAnUnknownPhoneToRegisterAndChecksThePassword() {
        ForgetPwdActivity forget = start(new Intent(app(), ForgetPwdActivity.class), ForgetPwdActivity.class);
        View page = forget.getWindow().getDecorView();
        type(page, R.id.et_phone, "13500000000");
        type(page, R.id.et_pic_code, pictureCode(forget));
        click(page, R.id.tv_get_code);
        // An unknown phone turns get-code into a move to RegisterActivity, and no SMS code is
        // recorded.
        idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertNull(shopserver.AccountRoutes.lastSmsCode(server, "13500000000"));

        type(page, R.id.et_phone, "13800000000");
        type(page, R.id.et_code, "1234");
        // The 5-character password breaks the 6 to 25 rule, so the stored password stays the MD5
        // of 123456.
        type(page, R.id.et_psd, "12345");
        type(page, R.id.et_check_psd, "12345");
        click(page, R.id.btn_commit);
        bannerShows(forget, "密码由6-25个字母、数字、符号组成");
        assertEquals(MD5Util.getMD5("123456"), server.store.userByPhone("13800000000").password);
    }

    @Test
    public void readsTheAgreementsFromTheServer() throws Exception {
        RegisterActivity register = registerScreen(loginScreen());
        click(register.getWindow().getDecorView(), R.id.tv_private_protocol);
        ProtocolActivity privacy = open(register, ProtocolActivity.class);
        click(register.getWindow().getDecorView(), R.id.tv_protocol);
        // Both pages open from the same register screen; each open() follows the intent its own
        // tap started.
        ProtocolActivity service = open(register, ProtocolActivity.class);

        assertEquals("隐私协议", text(privacy.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("服务协议", text(service.getWindow().getDecorView(), R.id.tv_title));
        String privacyUrl = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        String serviceUrl = shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl();
        // The privacy page loads a fixed path under the server root, and the service page loads a
        // different URL.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getSecurityProtocol.htm", privacyUrl);
        assertNotEquals(privacyUrl, serviceUrl);
        // page() fetches each URL from the test server, whose HTML carries the matching title.
        assertTrue(page(privacyUrl).contains("<title>隐私协议</title>"));
        assertTrue(page(serviceUrl).contains("<title>服务协议</title>"));
    }
}
