package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.my.activity.DiscountActivity;
import com.welmenix.fumamall.feature.my.activity.DiscountDescActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ExtrasRoutes;

/** My coupons, redeem codes, clearing expired coupons, the usage notes. */
public class CouponTest extends MyTestCase {

    /** The coupons screen from the my tab, once both lists have arrived. */
    private DiscountActivity coupons(String phone, int usable, int expired) {
        DiscountActivity screen = fromMyTab(myTab(phone), R.id.ll_discount, DiscountActivity.class);
        waitUntil(() -> rows(usable(screen)).size() == usable && rows(expired(screen)).size() == expired);
        return screen;
    }

    private static RecyclerView expired(DiscountActivity screen) {
        return screen.findViewById(R.id.recycle_discount_unless);
    }

    /** The header of the expired list, which holds the usable list and the header's buttons. */
    private static View head(DiscountActivity screen) {
        return row(expired(screen), 0);
    }

    private static RecyclerView usable(DiscountActivity screen) {
        return head(screen).findViewById(R.id.recycle_discount);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object o : rows(list)) {
            titles.add(((DiscountResponse) o).getTitle());
        }
        return titles;
    }

    /** Opens the redeem dialog from the toolbar menu and sends the code. */
    private static Dialog redeem(DiscountActivity screen, String code) {
        tapMenu(screen);
        Dialog dialog = newestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        click(dialog.findViewById(R.id.tv_commit));
        return dialog;
    }

    /** Usable coupons in the header, expired ones below; a tap shows one coupon's details. */
    @Test
    public void seesMyCouponsAndOneCouponsDetails() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        assertEquals(Arrays.asList("机油养护券", "新人专享券", "免单体验券"), titles(usable(screen)));
        assertEquals("2026-01-31", ShopTestCase.<DiscountResponse>rows(expired(screen)).get(0).getEndDate());

        click(row(usable(screen), 0));
        Dialog details = newestDialog();
        assertTrue(details.isShowing());
        assertEquals("机油养护券", text(details, R.id.tv_title));
        assertEquals("满300减50", text(details, R.id.tv_full));
        assertEquals("全场通用", text(details, R.id.tv_limit));
    }

    /** A good code adds its coupon to the usable list, once. */
    @Test
    public void redeemsACouponCode() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        redeem(screen, "fuma2026");
        waitUntil(() -> rows(usable(screen)).size() == 4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the success dialog
        assertTrue(titles(usable(screen)).contains("新人礼券"));
        assertTrue(ExtrasRoutes.codeUsed(server, "FUMA2026"));
    }

    /** With the expired list folded away, the refresh after a redeemed code leaves it folded; unfolding shows it. */
    @Test
    public void theFoldedExpiredListStaysFoldedAfterARedeem() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        click(head(screen), R.id.ll_display_discount);
        assertEquals(0, rows(expired(screen)).size());

        redeem(screen, "fuma2026");
        waitUntil(() -> rows(usable(screen)).size() == 4 && settled(screen));
        assertEquals(0, rows(expired(screen)).size());
        click(head(screen), R.id.ll_display_discount);
        assertEquals(1, rows(expired(screen)).size());
    }

    /** Checks: an empty code stays in the dialog; unknown and used codes show the server's reason. */
    @Test
    public void refusesEmptyUnknownAndUsedCodes() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        Dialog form = redeem(screen, "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        form.dismiss();
        redeem(screen, "NOSUCH01");
        waitUntil(() -> inDialog(R.id.tv_content) != null);
        Dialog fail = newestDialog();
        assertEquals("兑换码不存在", text(fail, R.id.tv_content));

        click(fail.findViewById(R.id.tv_commit));
        redeem(screen, "USED0001");
        waitUntil(() -> fail.isShowing());
        assertEquals("兑换码已被使用", text(fail, R.id.tv_content));
        assertEquals(5, ExtrasRoutes.coupons(server, "1").size());   // as seeded
    }

    /** Clearing empties the expired list; the usable ones stay. */
    @Test
    public void clearsMyExpiredCoupons() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        click(head(screen), R.id.img_clean_coupon);
        Dialog confirm = newestDialog();
        assertEquals("是否确认清除过期优惠卷", text(confirm, R.id.tv_tips));
        click(confirm.findViewById(R.id.tv_commit));

        waitUntil(() -> rows(expired(screen)).isEmpty());
        assertEquals(View.GONE, head(screen).findViewById(R.id.ll_display_discount2).getVisibility());
        assertEquals(3, rows(usable(screen)).size());
        for (JsonObject coupon : ExtrasRoutes.coupons(server, "1")) {
            assertFalse(coupon.get("endDate").getAsString().startsWith("2026-01"));
        }
    }

    /** With no usable coupon, the empty view leads to the usage notes. */
    @Test
    public void readsTheCouponUsageNotes() throws Exception {
        DiscountActivity screen = coupons("13900000000", 0, 0);
        waitUntil(() -> ((ViewGroup) row(usable(screen), 0)).getChildAt(0).getVisibility() == View.VISIBLE);
        click(row(usable(screen), 0).findViewById(R.id.tv_focus_activity));
        DiscountDescActivity notes = next(screen, DiscountDescActivity.class);
        String url = shadowOf((WebView) notes.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/content/getCouponDesc.htm", url);
        assertEquals("使用说明", text(notes, R.id.tv_title));
        assertTrue(page(url).contains("每笔订单限用一张优惠券"));
    }

    /** After a failed load of the expired list, the next good one shows its header row again. */
    @Test
    public void aFailedLoadHidesOnlyTheExpiredHeaderUntilTheNextLoad() {
        DiscountActivity screen = coupons("13800000000", 3, 1);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        server.store.logout(UserSP.getToken(app()));
        refresh.autoRefresh();
        waitUntil(() -> rows(expired(screen)).isEmpty() && rows(usable(screen)).isEmpty()
                && refresh.getState() == RefreshState.None);
        assertEquals(View.GONE, head(screen).findViewById(R.id.ll_display_discount2).getVisibility());

        login("13800000000");
        refresh.autoRefresh();
        waitUntil(() -> rows(expired(screen)).size() == 1);
        assertEquals(View.VISIBLE, head(screen).findViewById(R.id.ll_display_discount2).getVisibility());
        assertEquals(View.VISIBLE, head(screen).findViewById(R.id.ll_display_discount).getVisibility());
    }
}
