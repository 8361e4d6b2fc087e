/*
 * Covers the validation and failure paths of the profile, address, invoice and version screens.
 * Most tests expect a toast and then check that the server Store was left as seeded. Others check
 * a retry panel, a result code or a dialog instead. The private helpers reopen each screen for the
 * seeded user; openInvoices also waits until the profile's invoice entry agrees with whether
 * invoiceInfo is stored. Two ContentProvider classes registered under the contacts authority
 * answer the add form's contact lookups with fixed rows, and the version tests edit the seeded
 * server version and the installed versionName.
 */
package com.welmenix.fumamall.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.feature.my.activity.AddAddressActivity;
import com.welmenix.fumamall.feature.my.activity.AddressManagerAct;
import com.welmenix.fumamall.feature.my.activity.EditThridActivity;
import com.welmenix.fumamall.feature.my.activity.EditUserInfoActivity;
import com.welmenix.fumamall.feature.my.activity.InvoiceManagerActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSearchActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSetActivity;
import com.welmenix.fumamall.feature.my.activity.NameSettingActivity;
import com.welmenix.fumamall.feature.my.activity.OtherActivity;
import com.welmenix.fumamall.feature.my.activity.PwdSettingActivity;
import com.welmenix.fumamall.feature.my.activity.VersionUpdateAct;
import com.welmenix.fumamall.feature.my.fragment.InvoiceManagerFra;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The checks and error paths the profile, address, invoice and version jobs rest on. */
public class ProfileRulesTest extends ProfileTestCase {

    /** A name shorter than 4 characters is refused before sending. */
    @Test
    public void aShortUserNameIsRefused() {
        EditUserInfoActivity profile = openProfile();
        click(profile, R.id.ll_set_account);
        NameSettingActivity naming = open(NameSettingActivity.class);
        // "abc" is 3 characters, below the 4-to-10 range in the toast, so the check fails on the
        // client.
        type(naming, R.id.et_name, "abc");
        click(naming, R.id.btn_commit);
        toast("用户名含4-10个汉字、字母、数字");
        // A refused name leaves the screen open, and the nickname stays as seeded.
        assertFalse(naming.isFinishing());
        assertEquals("车友小马", server.store.userByPhone("13800000000").nickName);
    }

    /** A short password, or a confirmation that differs, is refused before sending. */
    @Test
    public void badNewPasswordsAreRefused() {
        EditUserInfoActivity profile = openProfile();
        click(profile, R.id.ll_reset_pwd);
        PwdSettingActivity pwd = open(PwdSettingActivity.class);
        // Five characters are below the six-character minimum, so the first commit is refused
        // before the confirmation field is even compared.
        type(pwd, R.id.et_psd, "12345");
        click(pwd, R.id.btn_commit);
        toast("密码由6-25个字母、数字、符号组成");
        type(pwd, R.id.et_psd, "abc12345");
        type(pwd, R.id.et_check_psd, "abc12346");
        click(pwd, R.id.btn_commit);
        toast("两次密码输入不一致请重新输入");
        // The stored hash is still the seeded one, so neither refused attempt reached the server.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server.store.userByPhone("13800000000").password);
    }

    /** An empty keyword and a keyword that finds nothing show the search's own toasts. */
    @Test
    public void placeSearchWithoutResults() {
        EditUserInfoActivity profile = openProfile();
        click(profile, R.id.ll_set_address);
        LocationSetActivity region = open(LocationSetActivity.class);
        click(region, R.id.ll_search);
        LocationSearchActivity search = open(LocationSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        // A search with an empty keyword shows the hint toast instead of searching.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("查找小区/大厦/学校等");
        keyword.setText("火星基地");
        // A keyword with no matches gives the no-data toast, and the screen stays open.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("对不起，没有搜索到相关数据！");
        assertFalse(search.isFinishing());
    }

    /** A QQ identity that another account holds is refused by the server; the row stays unbound. */
    @Test
    public void aQqOfAnotherAccountIsNotBound() {
        EditUserInfoActivity profile = openProfile();
        click(profile, R.id.tv_bind);
        EditThridActivity third = open(EditThridActivity.class);
        click(third, R.id.ll_qq);
        toast("该QQ已绑定其他账号");
        assertEquals("qq未绑定 立即绑定", text(third, R.id.tv_qq_id) + " " + text(third, R.id.tv_qq_status));
        // The refused binding adds no qqId key to the profile.
        assertFalse(server.store.userByPhone("13800000000").profile.has("qqId"));
    }

    /** A failed address list shows the retry panel; retrying after a new login loads it. */
    @Test
    public void aFailedAddressListOffersARetry() {
        myTab("13800000000");
        // Ending the session on the server makes the address request fail.
        server.store.logout(UserSP.getToken(app()));
        click(main.findViewById(R.id.tv_address));
        AddressManagerAct list = open(AddressManagerAct.class);
        waitUntil(() -> list.findViewById(R.id.ll_net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.refreshLayout).getVisibility());
        // A new login supplies a valid token for the retry.
        login("13800000000");
        // the user reads the panel a moment (the refresh header's closing ends) before retrying
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(list, R.id.btn_refresh_again);
        // The retry loads the 2 seeded addresses and hides the error panel again.
        waitUntil(() -> AddressTest.data(list).size() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.ll_net_error).getVisibility());
    }

    /** The add form names the first missing field and sends nothing. */
    @Test
    public void anIncompleteAddressIsRefused() {
        AddAddressActivity add = openAddForm();
        // With the form empty, the consignee is named first.
        tapMenu(add);
        toast("请输入收货人");
        type(add, R.id.edit_name, "马大哥");
        type(add, R.id.edit_phone, "13700000000");
        type(add, R.id.edit_address, "海尔路1号");
        tapMenu(add);
        // Once name, phone and detail are filled, the missing region is the next field named.
        toast("请选择所在地区");
        // Neither refused attempt added an address.
        assertEquals(2, server.store.userByPhone("13800000000").addresses.size());
    }

    /** The add form's contact row picks a contact whose number fills the phone field. */
    @Test
    public void theContactRowFillsThePhone() {
        // Registering under ContactsContract.AUTHORITY routes the form's contact queries to the
        // Contacts class below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddAddressActivity add = openAddForm();
        // The delete button is hidden on the add form.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        click(add, R.id.lr_select_name);
        // The pick intent is not launched; receiveResult hands back a contact URI whose id 7
        // matches the provider's _ID row.
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The number comes from the provider's Phone query.
        assertEquals("13712345678", text(add, R.id.edit_phone));
    }

    /** A contact without a number leaves the phone field empty, and the form stays open. */
    @Test
    public void aContactWithoutANumberLeavesThePhoneEmpty() {
        Robolectric.setupContentProvider(ContactsWithoutPhone.class, ContactsContract.AUTHORITY);
        AddAddressActivity add = openAddForm();
        click(add, R.id.lr_select_name);
        Intent pick = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The empty phone cursor leaves the field empty without closing the form.
        assertEquals("", text(add, R.id.edit_phone));
        assertFalse(add.isFinishing());
    }

    /** Invoice details need every field; an empty head is named first and nothing is sent. */
    @Test
    public void invoiceDetailsWithoutAHeadAreRefused() {
        InvoiceManagerActivity invoices = openInvoices();
        click(fragment(invoices, InvoiceManagerFra.class).getView().findViewById(R.id.btn_commit));
        // tv_cancel is the dialog button that saves; with every field empty, the head is checked
        // first.
        click(latestDialog().findViewById(R.id.tv_cancel));
        toast("请填写发票抬头");
        // No invoiceInfo is created on the server.
        assertFalse(server.store.userByPhone("13800000000").profile.has("invoiceInfo"));
    }

    /** Saved details come back filled in and locked (changeType "false"), without a save button. */
    @Test
    public void savedInvoiceDetailsAreLocked() {
        // Seeded before opening, so the form's first load returns the six values as saved details.
        JsonObject info = new JsonObject();
        info.addProperty("oid", 9);
        for (int i = 0; i < InvoiceTest.KEYS.length; i++) {
            info.addProperty(InvoiceTest.KEYS[i], InvoiceTest.FIELDS[i]);
        }
        // "false" marks the details as locked.
        info.addProperty("changeType", "false");
        server.store.userByPhone("13800000000").profile.add("invoiceInfo", info);
        InvoiceManagerActivity invoices = openInvoices();
        View form = fragment(invoices, InvoiceManagerFra.class).getView();
        // The wait is on the head, the first field; the phone, the last field, is then checked
        // without waiting.
        waitUntil(() -> text(form, R.id.et_head).equals(InvoiceTest.FIELDS[0]));
        assertEquals(InvoiceTest.FIELDS[5], text(form, R.id.et_tel));
        assertEquals(View.GONE, form.findViewById(R.id.btn_commit).getVisibility());
        // A null key listener means the field is read-only.
        assertEquals(null, ((EditText) form.findViewById(R.id.et_tel)).getKeyListener());
    }

    /** Saved for an order, the details go back to the order as result 20. */
    @Test
    public void invoiceDetailsForAnOrderGoBackToIt() {
        myTab("13800000000");
        // as ConfirmOrderActivity starts it
        main.startActivityForResult(new Intent(main, InvoiceManagerActivity.class)
                .putExtra("isInvoice", false).putExtra("isOrder", true), 10);
        InvoiceManagerActivity invoices = open(InvoiceManagerActivity.class);
        waitUntil(() -> invoices.getSupportFragmentManager().getFragments().size() >= 2);
        for (int i = 0; i < InvoiceTest.IDS.length; i++) {
            type(invoices, InvoiceTest.IDS[i], InvoiceTest.FIELDS[i]);
        }
        click(fragment(invoices, InvoiceManagerFra.class).getView().findViewById(R.id.btn_commit));
        click(latestDialog().findViewById(R.id.tv_cancel));
        // The screen finishes on its own after saving.
        waitUntil(invoices::isFinishing);
        // Order mode returns result 20, with the details as a parcelable under "entity".
        assertEquals(20, shadowOf(invoices).getResultCode());
        ConfirmOrderBean.InvoiceEntity entity = shadowOf(invoices).getResultIntent().getParcelableExtra("entity");
        assertEquals(InvoiceTest.FIELDS[0] + " " + InvoiceTest.FIELDS[5], entity.getHead() + " " + entity.getMobileTel());
        // The details were saved on the server as well.
        assertEquals(InvoiceTest.FIELDS[1], server.store.userByPhone("13800000000").profile
                .getAsJsonObject("invoiceInfo").get("enterpriseNo").getAsString());
    }

    /** The server's version equal to the app's: the code's "up to date" toast. */
    @Test
    public void theSameVersionIsUpToDate() {
        // Makes the server's version equal to the app's, so the check finds nothing newer.
        server.store.seed.getAsJsonObject("version").addProperty("version", "1.0.0");
        VersionUpdateAct update = openVersionCheck();
        click(update, R.id.btn_check);
        toast("当前是最新版本");
    }

    /** Versions compare part by part as numbers: 1.10.0 is newer than 1.9.0. */
    @Test
    public void versionsCompareAsNumbers() {
        // Changes the installed versionName through Robolectric's mutable package info, so the app
        // reads 1.9.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9.0";
        server.store.seed.getAsJsonObject("version").addProperty("version", "1.10.0");
        VersionUpdateAct update = openVersionCheck();
        // Counting the dialogs shown first lets dialogSince look only at dialogs opened after the
        // click.
        int mark = dialogsShown();
        click(update, R.id.btn_check);
        waitUntil(() -> dialogSince(mark, R.id.tv_version_title) != null);
        assertEquals("发现新版本 1.1.0", text(dialogSince(mark, R.id.tv_version_title), R.id.tv_version_title));
    }

    /**
     * Opens the profile through the my tab's toolbar navigation for the fixed seeded user.
     */
    private EditUserInfoActivity openProfile() {
        UserFragment my = myTab("13800000000");
        tapNavigation((Toolbar) my.getView().findViewById(R.id.toolbar));
        return open(EditUserInfoActivity.class);
    }

    /**
     * Taps the add button without waiting for the address list's answer.
     */
    private AddAddressActivity openAddForm() {
        myTab("13800000000");
        click(main.findViewById(R.id.tv_address));
        AddressManagerAct list = open(AddressManagerAct.class);
        click(list, R.id.btn_add_address);
        return open(AddAddressActivity.class);
    }

    /**
     * The isInvoice flag the entry sends depends on the profile answer having arrived. Each poll
     * taps the entry and takes the started intent, and stops once the flag matches whether the
     * store holds invoiceInfo.
     */
    private InvoiceManagerActivity openInvoices() {
        EditUserInfoActivity profile = openProfile();
        waitUntil(() -> {
            click(profile, R.id.tv_invoice);
            Intent sent = shadowOf(profile).getNextStartedActivity();
            return sent.getBooleanExtra("isInvoice", false)
                    == server.store.userByPhone("13800000000").profile.has("invoiceInfo");
        });
        // The intents from polling were taken off the queue, so this tap starts the screen that
        // open() then picks up.
        click(profile, R.id.tv_invoice);
        InvoiceManagerActivity invoices = open(InvoiceManagerActivity.class);
        waitUntil(() -> invoices.getSupportFragmentManager().getFragments().size() >= 2);
        return invoices;
    }

    private VersionUpdateAct openVersionCheck() {
        myTab("13800000000");
        click(main.findViewById(R.id.tv_other));
        OtherActivity other = open(OtherActivity.class);
        click(other, R.id.ll_update);
        return open(VersionUpdateAct.class);
    }

    /** The device's contacts: one contact, 王五, with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-number queries get one row with the number; every other query gets the contact
            // row, whose _ID "7" matches the URI the tests return.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"13712345678"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.Contacts._ID});
            contacts.addRow(new Object[]{"王五", "7"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's contacts: 王五 again, without any number. */
    public static class ContactsWithoutPhone extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // An empty cursor with the number column, so the phone lookup finds no row; other
                // queries fall through to the parent's contact row.
                return new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            }
            return super.query(uri, projection, selection, args, sort);
        }
    }
}
