/*
 * Tests the invoice-management screen reached from the profile, which has a details form fragment
 * and a records fragment. FIELDS, IDS and KEYS are parallel arrays: FIELDS[i] is typed into the
 * view IDS[i] and must land in the server's invoiceInfo under KEYS[i], and ProfileRulesTest reuses
 * all three. Saving goes through a confirmation dialog, after which the form is locked. The notes
 * pages are WebViews whose URLs and content are checked against the server.
 */
package com.welmenix.fumamall.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.EditUserInfoActivity;
import com.welmenix.fumamall.feature.my.activity.InvoiceDetailActivity;
import com.welmenix.fumamall.feature.my.activity.InvoiceManagerActivity;
import com.welmenix.fumamall.feature.my.fragment.InvoiceManagerFra;
import com.welmenix.fumamall.feature.my.fragment.InvoiceRecordFra;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

import org.junit.Test;

/** VAT invoice details, invoice records and the invoicing notes. */
public class InvoiceTest extends ProfileTestCase {

    /**
     * Index 0 is the head and index 5 the telephone, which ProfileRulesTest checks on their own.
     */
    static final String[] FIELDS = {"青岛车友汽车服务有限公司", "91370200MA3C0000XX", "青岛银行市南支行",
            "6214000012345678", "青岛市市南区香港中路10号", "053280000000"};
    /**
     * Must keep the same length and order as FIELDS and KEYS, since the loops index all three with
     * one counter.
     */
    static final int[] IDS = {R.id.et_head, R.id.et_enterpriseNo, R.id.et_opening_bank, R.id.et_account_num,
            R.id.et_detailaddress, R.id.et_tel};
    static final String[] KEYS = {"head", "enterpriseNo", "openingBank", "accountNumber", "detailAddress", "mobileTel"};

    /** Fill in the six fields and confirm in the dialog; saved and locked. */
    @Test
    public void savesMyInvoiceDetails() {
        InvoiceManagerActivity invoices = openInvoices();
        View form = fragment(invoices, InvoiceManagerFra.class).getView();
        for (int i = 0; i < IDS.length; i++) {
            type(invoices, IDS[i], FIELDS[i]);
        }
        click(form.findViewById(R.id.btn_commit));
        // the dialog's tv_cancel is the one that saves: it carries the confirm label
        View confirm = latestDialog();
        // The label asserted here makes sure the right button of the dialog is tapped.
        assertEquals("确认保存", text(confirm, R.id.tv_cancel));
        click(confirm.findViewById(R.id.tv_cancel));
        toast("保存成功");
        // Locking means the commit button is hidden and the text fields lose their key listener,
        // so they can no longer be edited.
        assertEquals(View.GONE, form.findViewById(R.id.btn_commit).getVisibility());
        assertNull(((android.widget.EditText) form.findViewById(R.id.et_head)).getKeyListener());
        JsonObject saved = server.store.userByPhone("13800000000").profile.getAsJsonObject("invoiceInfo");
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(FIELDS[i], saved.get(KEYS[i]).getAsString());
        }
        // changeType "false" is the flag for locked details, the same value ProfileRulesTest
        // seeds.
        assertEquals("false", saved.get("changeType").getAsString());
    }

    /** The records tab lists the user's invoices, newest first. */
    @Test
    public void browsesMyInvoiceRecords() {
        InvoiceManagerActivity invoices = openInvoices();
        RecyclerView records = fragment(invoices, InvoiceRecordFra.class).getView().findViewById(R.id.recycle);
        // At least two rows must exist, and the first must have its text bound.
        waitUntil(() -> records.getAdapter().getItemCount() >= 2 && !text(row(records, 0), R.id.tv_invoice_head).isEmpty());
        View first = row(records, 0);
        // Row 0 is the newer record; the head, order, price and type texts are joined into one
        // string for a single comparison.
        assertEquals("马先生 机油保养套餐 ¥268.5 普票", text(first, R.id.tv_invoice_head) + " "
                + text(first, R.id.tv_order_num) + " " + text(first, R.id.tv_invoice_price) + " "
                + text(first, R.id.tv_invoice_type));
        // The second record's number and type are checked.
        assertEquals("91370200MA3C0000XX 专票", text(row(records, 1), R.id.tv_invoice_num) + " "
                + text(row(records, 1), R.id.tv_invoice_type));
    }

    /** The explanation (toolbar menu) and the modify-permission note (form link) pages. */
    @Test
    public void readsTheInvoicingNotes() throws Exception {
        InvoiceManagerActivity invoices = openInvoices();
        tapMenu(invoices);
        InvoiceDetailActivity explain = open(InvoiceDetailActivity.class);
        assertEquals("开票说明", text(explain, R.id.tv_title));
        // Robolectric's WebView shadow remembers the last URL loaded.
        String url = shadowOf((WebView) explain.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInvoiceDetail.htm", url);
        // page() fetches the URL from the server, so the check covers the served content as well
        // as the address.
        assertTrue(page(url).contains("<title>开票说明</title>"));

        // The form's tv_achieve link opens the second notes page.
        click(fragment(invoices, InvoiceManagerFra.class).getView().findViewById(R.id.tv_achieve));
        InvoiceDetailActivity modify = open(InvoiceDetailActivity.class);
        assertEquals("修改权限说明", text(modify, R.id.tv_title));
        url = shadowOf((WebView) modify.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getInvoiceModifyDesc.htm", url);
        assertTrue(page(url).contains("<title>修改权限说明</title>"));
    }

    /** The profile screen's invoice entry (user 1, no invoice details yet). */
    protected InvoiceManagerActivity openInvoices() {
        UserFragment my = myTab("13800000000");
        tapNavigation((Toolbar) my.getView().findViewById(R.id.toolbar));
        EditUserInfoActivity profile = open(EditUserInfoActivity.class);
        click(profile, R.id.tv_invoice);
        InvoiceManagerActivity invoices = open(InvoiceManagerActivity.class);
        // Both fragments, the form and the records, must be attached before the tests look them
        // up.
        waitUntil(() -> invoices.getSupportFragmentManager().getFragments().size() >= 2);
        return invoices;
    }
}
