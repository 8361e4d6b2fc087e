/*
 * Checks the use rules screens, reached from the my tab through the other screen: the sectioned
 * list, a rule's web page, recovery from a failed load, and the keyword search with its empty
 * result. other, rules and search build on each other, each one tap further in. rules waits for
 * all nine rows, so the tests that use it start from a loaded list.
 */
package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.MySection;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.feature.my.activity.OtherActivity;
import com.welmenix.fumamall.feature.my.activity.PublishSuggestActivity;
import com.welmenix.fumamall.feature.my.activity.RulerDetailActivity;
import com.welmenix.fumamall.feature.my.activity.SearchUseRulerActivity;
import com.welmenix.fumamall.feature.my.activity.UseRulerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** The use rules by section, one rule's page, and the rules search. */
public class UseRulesTest extends MyTestCase {

    private OtherActivity other() {
        return fromMyTab(myTab("13800000000"), R.id.tv_other, OtherActivity.class);
    }

    private UseRulerActivity rules() {
        UseRulerActivity rules = tap(other(), R.id.ll_use_ruler, UseRulerActivity.class);
        // Nine rows: three sections, each a header row followed by two rule rows.
        waitUntil(() -> rows(rules.findViewById(R.id.recycleview)).size() == 9);
        return rules;
    }

    /**
     * Sets the keyword and fires the keyboard's search action without waiting, so callers wait for
     * the rows or the toast they expect.
     */
    private SearchUseRulerActivity search(String keyword) {
        SearchUseRulerActivity search = tap(rules(), R.id.ed_search, SearchUseRulerActivity.class);
        EditText box = search.findViewById(R.id.ed_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Three sections of two rules; a rule opens its page, a section header opens nothing. */
    @Test
    public void browsesTheUseRulesAndReadsOne() throws Exception {
        UseRulerActivity rules = rules();
        RecyclerView list = rules.findViewById(R.id.recycleview);
        List<MySection> rows = rows(list);
        // Row 0 is the first section's header, so the first rule sits in row 1.
        assertEquals("购物指南", rows.get(0).header);
        assertEquals("如何下单购买商品", text(row(list, 1), R.id.tv_content));

        click(row(list, 0));
        // A header row starts no screen, so the next started activity is null.
        assertNull(shadowOf(rules).getNextStartedActivity());
        // Row 4 is the first rule of the second section, right after its header in row 3.
        click(row(list, 4));
        RulerDetailActivity detail = next(rules, RulerDetailActivity.class);
        assertEquals("积分获取与使用规则", text(detail, R.id.tv_title));
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The rule's id, 7003, is passed to the content detail URL.
        assertEquals(server.root() + "qdfm_app/api/v1/content/getContentDetails.htm?contentId=7003", url);
        assertTrue(page(url).contains("100积分抵1元"));
    }

    /** A failed load shows the error panel; the retry fills the list and its rows open. */
    @Test
    public void aFailedLoadRetriesIntoAWorkingList() throws Exception {
        OtherActivity other = other();
        // The port is kept so the restarted server answers at the root the app uses.
        int port = server.port();
        server.stop();
        UseRulerActivity rules = tap(other, R.id.ll_use_ruler, UseRulerActivity.class);
        // The error panel alone is not enough: the refresh layout must also be at rest before the
        // retry.
        waitUntil(() -> shown(rules, R.id.ll_net_error) && settled(rules));

        server = ShopServer.start(port);
        click(rules, R.id.btn_refresh_again);
        RecyclerView list = rules.findViewById(R.id.recycleview);
        waitUntil(() -> rows(list).size() == 9);
        assertEquals(View.GONE, rules.findViewById(R.id.ll_net_error).getVisibility());
        // Row 8 is the last rule of the third section, and its title reaches the detail screen in
        // the title extra.
        click(row(list, 8));
        assertEquals("米其林浩悦4轮胎静音评测", next(rules, RulerDetailActivity.class).getIntent().getStringExtra("title"));
    }

    /** The rules whose titles hold the keyword; one opens its page. */
    @Test
    public void searchesTheUseRules() {
        SearchUseRulerActivity search = search("规则");
        RecyclerView found = search.findViewById(R.id.recycleview);
        waitUntil(() -> rows(found).size() == 3);
        assertEquals("退款与售后规则", ShopTestCase.<SearchRulerBean>rows(found).get(0).getTitle());

        // Row 2 opens rule 7004, whose id goes in the id extra.
        click(row(found, 2));
        RulerDetailActivity detail = next(search, RulerDetailActivity.class);
        assertEquals("7004", detail.getIntent().getStringExtra("id"));
        assertEquals("优惠券使用规则", text(detail, R.id.tv_title));
    }

    /** Checks: an empty box asks for a keyword; no match offers the suggestion form. */
    @Test
    public void asksForAKeywordAndOffersASuggestionWhenNothingMatches() {
        // An empty keyword is refused at once with a toast, so no wait is needed.
        SearchUseRulerActivity search = search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        EditText box = search.findViewById(R.id.ed_search);
        box.setText("加油卡");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleview);
        // With no match, the list's only row is its empty view, and the wait looks inside it for
        // its first child to become visible.
        waitUntil(() -> ((ViewGroup) row(found, 0)).getChildAt(0).getVisibility() == View.VISIBLE);   // the empty view
        // The empty view's suggestion link opens the suggestion form.
        click(row(found, 0).findViewById(R.id.tv_suggest));
        next(search, PublishSuggestActivity.class);
    }
}
