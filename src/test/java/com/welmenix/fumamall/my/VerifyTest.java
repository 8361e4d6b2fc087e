/*
 * Fills in the identity and shop verification forms as a user would, then checks what the server
 * stored and what the my tab shows. upload drives the photo picker against the photo that
 * aPhotoOnTheDevice puts on the device before each test. identityForm and shopForm reach the forms
 * from the my tab and so set main, which fragmentView and later taps on the my tab rely on. After
 * a change on the server, backToMyTab makes the tab load the user's data again, and the badge text
 * follows the stored verification state.
 */
package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.EditUserInfoActivity;
import com.welmenix.fumamall.feature.my.activity.IndentifyShopActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifyActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifyAuditActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifySuccessActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSearchActivity;
import com.welmenix.fumamall.feature.my.activity.LocationSetActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ExtrasUserRoutes;

/** Identity and shop verification, and the state they lead to. */
public class VerifyTest extends MyTestCase {

    /** The camera and storage are granted, and the device holds one photo for the picker to list. */
    @Before
    public void aPhotoOnTheDevice() {
        // Runs before each test, so every upload finds this photo in the picker's grid.
        putPhotoOnDevice("card.png");
    }

    /** Taps the upload view, picks the device's photo in the picker and waits for the upload's thumbnail. */
    private void upload(Activity screen, int uploadId, int thumbnailId) {
        click(screen, uploadId);
        PictureSelectorActivity picker = next(screen, PictureSelectorActivity.class);
        // Clicks the grid's first item, the photo placed on the device.
        find(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        answer(screen, picker);
        // The thumbnail counts as shown once its ImageView has a drawable.
        waitUntil(() -> ((ImageView) screen.findViewById(thumbnailId)).getDrawable() != null);
    }

    /** The identity form from the my tab's badge (its listener comes with the user's data). */
    private IndetifyActivity identityForm() {
        return fromMyTab(myTab("13800000000"), R.id.tv_indetify, IndetifyActivity.class);
    }

    /** The shop form: my tab, the toolbar's edit icon, then the shop check. */
    private IndentifyShopActivity shopForm() {
        View my = myTab("13800000000");
        // The edit icon is the ImageButton found inside the my tab's toolbar.
        click(find((Toolbar) my.findViewById(R.id.toolbar), ImageButton.class));
        EditUserInfoActivity profile = next(main, EditUserInfoActivity.class);
        return tap(profile, R.id.tv_check_shop, IndentifyShopActivity.class);
    }

    /** Two photos, a name and an ID number; the my tab then shows the review. */
    @Test
    public void verifiesMyIdentity() {
        IndetifyActivity form = identityForm();
        // Front photo, then back photo; each upload waits for its own thumbnail before the next
        // one starts.
        upload(form, R.id.ll_upload_front, R.id.iv_indetify_front);
        upload(form, R.id.ll_upload_reverse, R.id.iv_indetify_reverse);
        type(form, R.id.et_name, "马小明");
        type(form, R.id.et_indetify, "370202199001010011");
        click(form, R.id.btn_commit);
        waitUntil(form::isFinishing);
        IndetifyAuditActivity audit = next(form, IndetifyAuditActivity.class);
        assertEquals("身份信息正在审核中", text(audit, R.id.tv_content));

        // The server now holds 201 as the person state, which the my tab later shows as under
        // review.
        assertEquals("201", ExtrasUserRoutes.verification(server, "1", "personCertificated"));
        assertEquals("马小明", ExtrasUserRoutes.verification(server, "1", "realName"));
        String front = ExtrasUserRoutes.verification(server, "1", "IDCardImgUrl1");
        // The last path segment of the stored front image URL must be the name of a file the
        // server received.
        assertEquals(true, server.files.containsKey(front.substring(front.lastIndexOf('/') + 1)));
        backToMyTab();
        // The fragment's view is looked up again after the resume.
        View my = fragmentView();
        waitUntil(() -> text(my, R.id.tv_indetify).equals("身份审核中"));
    }

    /** Licence number and photo, the place found through the location screens, house number, shop photo. */
    @Test
    public void verifiesMyShop() {
        IndentifyShopActivity form = shopForm();
        type(form, R.id.et_license_num, "91370200MA3C1234XY");
        upload(form, R.id.ll_upload_liscense, R.id.rv_license);

        LocationSetActivity place = tap(form, R.id.tv_address, LocationSetActivity.class);
        LocationSearchActivity search = tap(place, R.id.ll_search, LocationSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("五四广场");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycle);
        waitUntil(() -> !rows(found).isEmpty());
        click(row(found, 0));
        // Returns from the search to the place screen, then from there to the form; the address is
        // checked only after both steps.
        answer(place, search);
        answer(form, place);
        assertEquals("山东省青岛市市南区东海西路35号", text(form, R.id.tv_address));

        type(form, R.id.et_door_num, "1号铺");
        upload(form, R.id.ll_upload_shop, R.id.rv_shop);
        click(form, R.id.btn_commit);
        waitUntil(form::isFinishing);
        IndetifyAuditActivity audit = next(form, IndetifyAuditActivity.class);
        assertEquals("门店信息正在审核中", text(audit, R.id.tv_content));
        assertEquals("201", ExtrasUserRoutes.verification(server, "1", "shopCertificated"));
        // The city and the full shop address come from the chosen place, with the house number
        // appended to the place's address.
        assertEquals("青岛市", ExtrasUserRoutes.verification(server, "1", "cityName"));
        assertEquals("山东省青岛市市南区东海西路35号1号铺", ExtrasUserRoutes.verification(server, "1", "shopAddress"));
    }

    /** Checks: each missing part is asked for in turn, and nothing is sent. */
    @Test
    public void asksForEachMissingPartInTurn() {
        IndetifyActivity identity = identityForm();
        click(identity, R.id.btn_commit);
        // Committing with parts missing asks for them in order: the name, then the ID number, then
        // the front photo.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.et_name, "马小明");
        click(identity, R.id.btn_commit);
        assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.et_indetify, "370202199001010011");
        click(identity, R.id.btn_commit);
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // The person state stays empty, so nothing reached the server.
        assertEquals("", ExtrasUserRoutes.verification(server, "1", "personCertificated"));

        // main still holds MainActivity from identityForm, so the shop form is reached from the
        // same my tab without logging in again.
        click(find((Toolbar) fragmentView().findViewById(R.id.toolbar), ImageButton.class));
        IndentifyShopActivity shop = tap(next(main, EditUserInfoActivity.class), R.id.tv_check_shop, IndentifyShopActivity.class);
        click(shop, R.id.btn_commit);
        // The shop form asks for the licence number before the licence photo.
        assertEquals("请输入营业执照注册号码", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.et_license_num, "91370200MA3C1234XY");
        click(shop, R.id.btn_commit);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
    }

    /** Under review, the badge opens the review screen; once the server passes it, the success screen. */
    @Test
    public void seesMyVerificationState() {
        // The profile is seeded as under review before the my tab loads, so its first answer
        // already shows the review badge.
        server.store.userById("1").profile.addProperty("personCertificated", "201");
        server.store.userById("1").profile.addProperty("realName", "马小明");
        server.store.userById("1").profile.addProperty("idCardNo", "370202199001010011");
        View my = myTab("13800000000");
        assertEquals("身份审核中", text(my, R.id.tv_indetify));
        IndetifyAuditActivity audit = fromMyTab(my, R.id.tv_indetify, IndetifyAuditActivity.class);
        assertEquals("身份认证-审核中", text(audit, R.id.tv_title));

        // The server passes the review; backToMyTab makes the tab ask again, and the badge then
        // opens the success screen instead of the review one.
        ExtrasUserRoutes.reviewPerson(server, "1", true);
        backToMyTab();
        waitUntil(() -> text(my, R.id.tv_indetify).equals("身份已认证"));
        IndetifySuccessActivity done = fromMyTab(my, R.id.tv_indetify, IndetifySuccessActivity.class);
        assertEquals("姓名：马小明", text(done, R.id.tv_name));
        assertEquals("身份证号：370202199001010011", text(done, R.id.tv_inde));
    }

    /**
     * Looks up UserFragment's current view in main, so myTab must have run first.
     */
    private View fragmentView() {
        return fragment(main, UserFragment.class).getView();
    }
}
