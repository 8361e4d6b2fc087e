/*
 * Exercises the profile screen, EditUserInfoActivity, together with the screens and dialogs it
 * opens for the avatar, name, gender, birthday, region, password and third-party binding. Each
 * test opens it through openProfile, changes one value, and checks the text on screen, the
 * server's Store record for the user and, where relevant, UserSP. Some tests change the store or
 * the device before opening, so that the screen's first request and the picker already see that
 * state. Wheel dialogs are driven through their NumberPicker columns, and back() carries each
 * sub-screen's result into the profile.
 */
package com.welmenix.fumamall.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.EditThridActivity;
import com.welmenix.fumamall.feature.my.activity.EditUserInfoActivity;
import com.welmenix.fumamall.feature.my.activity.InvoiceManagerActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSearchActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSetActivity;
import com.welmenix.fumamall.feature.my.activity.NameSettingActivity;
import com.welmenix.fumamall.feature.my.activity.PwdSettingActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;
import com.welmenix.fumamall.utils.MD5Util;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import shopserver.Store;

/** The profile screen and its edits. */
public class EditProfileTest extends ProfileTestCase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** The profile screen shows the user's data, refined by the baseInfo answer. */
    @Test
    public void opensMyProfile() {
        // the back office has certified the user and holds invoice details
        JsonObject p = server.store.userByPhone("13800000000").profile;
        // Set before the screen opens so the first baseInfo answer carries them; the value "200"
        // is what the screen shows as certified.
        p.addProperty("personCertificated", "200");
        p.addProperty("realName", "马小东");
        p.addProperty("idCardNo", "370202199005200011");
        // An invoiceInfo entry makes the invoice entry start its screen with isInvoice true, as
        // the last assert checks.
        p.add("invoiceInfo", new JsonObject());
        EditUserInfoActivity profile = openProfile("13800000000");
        // These values come from the stored login data and show immediately, while the real name
        // only appears after the baseInfo answer, hence the wait below.
        assertEquals("车友小马", text(profile, R.id.tv_account));
        assertEquals("男", text(profile, R.id.tv_user_sex));
        assertEquals("1990-05-20", text(profile, R.id.tv_user_birth));
        assertEquals("未设置所在地", text(profile, R.id.tv_address));
        assertEquals("已认证", text(profile, R.id.tv_check_indetify));
        waitUntil(() -> text(profile, R.id.tv_user_name).equals("马小东"));
        assertEquals("370202199005200011", text(profile, R.id.tv_user_indetify));
        click(profile, R.id.tv_invoice);
        // Reads the intent the tap produced without launching the screen.
        Intent invoices = shadowOf(profile).getNextStartedActivity();
        assertEquals(InvoiceManagerActivity.class.getName(), invoices.getComponent().getClassName());
        assertTrue(invoices.getBooleanExtra("isInvoice", false));
    }

    /** Pick an image, it is uploaded and becomes the avatar. */
    @Test
    public void changesMyAvatar() throws Exception {
        // Granted in advance so the picker can read storage without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes the PNG where the picker can list it as an image.
        File pictures = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(PNG);
        }
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_head);
        PictureSelectorActivity picker = open(PictureSelectorActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // Taps the grid's first item.
        grid.performItemClick(null, 0, 0);
        back(picker, profile);
        Store.User user = server.store.userByPhone("13800000000");
        // Both the store's URL, which must point at this server, and the one saved in UserSP must
        // agree, so the upload and the local save have both finished.
        waitUntil(() -> user.headImgUrl.startsWith(server.root()) && user.headImgUrl.equals(UserSP.getPic_head(app())));
        // the server holds the file the app sent: the picker's compressed copy, else the original
        Intent picked = shadowOf(picker).getResultIntent();
        String compressed = picked.getStringArrayListExtra("picture_result_compress_paths").get(0);
        // An empty compressed path means the picker made no compressed copy, so the original file
        // is the one that was sent.
        String sent = compressed.isEmpty() ? picked.getStringArrayListExtra("picture_result_paths").get(0) : compressed;
        // The server keeps uploads keyed by the URL's last path segment.
        byte[] stored = server.files.get(user.headImgUrl.substring(user.headImgUrl.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(new File(sent).toPath()), stored);
    }

    /** An empty name is refused; a new name is saved and shown. */
    @Test
    public void changesMyUserName() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_set_account);
        NameSettingActivity naming = open(NameSettingActivity.class);
        // An empty name is checked on the client before any request is made.
        click(naming, R.id.btn_commit);
        toast("请输入用户名");
        type(naming, R.id.et_name, "老马识途");
        click(naming, R.id.btn_commit);
        toast("用户名修改成功");
        assertTrue(naming.isFinishing());
        back(naming, profile);
        assertEquals("老马识途", text(profile, R.id.tv_account));
        // The store holds the new nickname, not just the screen.
        assertEquals("老马识途", server.store.userByPhone("13800000000").nickName);
    }

    /** Choose 女 in the gender dialog. */
    @Test
    public void changesMyGender() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_choose_sex);
        click(latestDialog().findViewById(R.id.tv_woman));
        toast("性别修改成功");
        assertEquals("女", text(profile, R.id.tv_user_sex));
        // The store records the woman choice as "2".
        assertEquals("2", server.store.userByPhone("13800000000").profile.get("sex").getAsString());
    }

    /** Pick a date on the birthday wheel. */
    @Test
    public void changesMyBirthday() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_choose_birth);
        View wheel = latestDialog();
        List<NumberPicker> columns = findAll(wheel, NumberPicker.class);
        spin(columns.get(0), 1995);
        // Spinning the second column to 5 gives month 06 in the saved date, so that column's value
        // is one below the month.
        spin(columns.get(1), 5);
        spin(columns.get(2), 18);
        click(findText(wheel, "确定"));
        toast("生日修改成功");
        assertEquals("1995-06-18", text(profile, R.id.tv_user_birth));
        assertEquals("1995-06-18", server.store.userByPhone("13800000000").profile.get("birthday").getAsString());
    }

    /** Search a place, pick it; it is saved as my region and shown. */
    @Test
    public void setsMyRegionFromAPlaceSearch() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_set_address);
        LocationSetActivity region = open(LocationSetActivity.class);
        click(region, R.id.ll_search);
        LocationSearchActivity search = open(LocationSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("五四广场");
        // Triggers the search just as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = search.findViewById(R.id.recycle);
        // Waits for the row count and also for the first row's text to be bound, since a row can
        // exist before its text is set.
        waitUntil(() -> places.getAdapter().getItemCount() > 0 && !text(row(places, 0), R.id.tv_address).isEmpty());
        assertEquals("五四广场", text(row(places, 0), R.id.tv_address));
        click(row(places, 0));
        // Picking a place returns to the region screen, which then finishes by itself; the toast
        // only appears once the profile receives the result.
        back(search, region);
        assertTrue(region.isFinishing());
        back(region, profile);
        toast("所在地修改成功");
        // The screen shows only the detail part, while the store keeps province, city, district
        // and detail separately.
        assertEquals("东海西路35号", text(profile, R.id.tv_address));
        JsonObject p = server.store.userByPhone("13800000000").profile;
        assertEquals("山东省青岛市市南区东海西路35号", p.get("province").getAsString() + p.get("city").getAsString()
                + p.get("district").getAsString() + p.get("addressDetail").getAsString());
        assertEquals("东海西路35号", UserSP.getAddressDetail(app()));
    }

    /** Set a new password; the server keeps its hash. */
    @Test
    public void changesMyPassword() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.ll_reset_pwd);
        PwdSettingActivity pwd = open(PwdSettingActivity.class);
        type(pwd, R.id.et_psd, "abc12345");
        type(pwd, R.id.et_check_psd, "abc12345");
        click(pwd, R.id.btn_commit);
        toast("密码修改成功");
        assertTrue(pwd.isFinishing());
        // The server stores the MD5 hash of the password, not the password itself.
        assertEquals(MD5Util.getMD5("abc12345"), server.store.userByPhone("13800000000").password);
    }

    /** Bind WeChat, unbind it, and the screen opened again shows it unbound. */
    @Test
    public void bindsAndUnbindsWeChat() {
        EditUserInfoActivity profile = openProfile("13800000000");
        click(profile, R.id.tv_bind);
        EditThridActivity third = open(EditThridActivity.class);
        assertEquals("微信未绑定", text(third, R.id.tv_weixin_id));
        click(third, R.id.ll_weixin);
        // The first tap on the row binds, and the status text turns into the unbind label.
        waitUntil(() -> text(third, R.id.tv_weixin_status).equals("解绑"));
        assertEquals("ID:  微信用户", text(third, R.id.tv_weixin_id));
        JsonObject p = server.store.userByPhone("13800000000").profile;
        // The server records the identity that the binding returned.
        assertEquals("standin-weixin-uid", p.get("weixinId").getAsString());
        click(third, R.id.ll_weixin);
        waitUntil(() -> text(third, R.id.tv_weixin_status).equals("立即绑定"));
        // Unbinding empties weixinId rather than removing the key.
        assertEquals("", p.get("weixinId").getAsString());
        back(third, profile);
        // Reopening from the profile shows that the unbound state comes from a fresh load.
        click(profile, R.id.tv_bind);
        EditThridActivity again = open(EditThridActivity.class);
        assertEquals("微信未绑定", text(again, R.id.tv_weixin_id));
    }

    /** The my tab's edit icon opens the profile screen. */
    protected EditUserInfoActivity openProfile(String phone) {
        UserFragment my = myTab(phone);
        // The toolbar's navigation icon on the my tab is the profile screen's entry point.
        tapNavigation((Toolbar) my.getView().findViewById(R.id.toolbar));
        return open(EditUserInfoActivity.class);
    }
}
