/*
 * Tests keyword search across the search screen and the results screen against the shop server.
 * Results are reached by typing a keyword, tapping a hot label, or starting SearchResultActivity
 * with a "content" extra. Each test then reads the result ids through oids. Other tests cover the
 * browse records on the search screen, which come from the user's browse list in the store, the
 * recommendations shown when nothing matches, and loading the next page.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.SearchActivity;
import com.welmenix.fumamall.feature.home.activity.SearchResultActivity;
import com.welmenix.fumamall.feature.home.adapter.SearchResultAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.HomeRoutes;

/** Job: search goods by keyword (history, hot labels, browse records, results, recommendations). */
public class SearchTest extends HomeCase {

    @Test
    public void aTypedKeywordFindsGoodsAndJoinsTheHistory() {
        login("13800000000");
        MainActivity main = startHome();
        click(main.findViewById(R.id.et_search));
        SearchActivity search = next(main, SearchActivity.class);
        // the hot labels and the (empty) history are separate answers, which come in either order
        idleUntil(() -> search.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE
                && search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        // Once the wait has passed, an empty history keeps its block hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        // The search screen's field only opens the results screen, which holds the keyword that
        // can be edited.
        click(search.findViewById(R.id.et_search));
        SearchResultActivity results = next(search, SearchResultActivity.class);
        EditText keyword = results.findViewById(R.id.et_search);
        keyword.setText("米其林");
        // Sending IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        idleUntil(() -> oids(results).size() == 4);
        assertEquals(Arrays.asList("1007", "1008", "1009", "1010"), oids(results));
        // A typed search is written to the server's history as the only entry.
        assertEquals(Collections.singletonList("米其林"), HomeRoutes.searchHistory(server, "1"));

        controllerOf(search).pause().resume(); // back on the search screen
        // This wait passes only if the resumed screen asks for the history again, which by now
        // holds 米其林.
        idleUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.VISIBLE);
        assertTrue(findText(search.findViewById(R.id.fle_history), "米其林") != null);
    }

    @Test
    public void anEmptyKeywordAsksForOneAndSearchesNothing() {
        login("13800000000");
        SearchResultActivity results = start(SearchResultActivity.class);
        ((EditText) results.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is checked before settle, so it must be raised at once, without a server call.
        assertEquals("请输入产品名称或型号参数", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle, an empty history shows that no search was recorded for the empty keyword.
        assertTrue(HomeRoutes.searchHistory(server, "1").isEmpty());
    }

    /** Taps the hot word on the search page; the results page it opens. */
    private SearchResultActivity hotWord(String word) {
        SearchActivity search = start(SearchActivity.class);
        // Hot words arrive from the server, so the label has to be present before it can be
        // tapped.
        idleUntil(() -> findText(search.findViewById(R.id.fle_hot), word) != null);
        click(findText(search.findViewById(R.id.fle_hot), word));
        return next(search, SearchResultActivity.class);
    }

    @Test
    public void aHotLabelSearchesForIt() {
        // No login is done here: hot labels and results load without a user.
        SearchResultActivity results = hotWord("壳牌");
        // Tapping the label copies the word into the results screen's keyword field.
        assertEquals("壳牌", ((EditText) results.findViewById(R.id.et_search)).getText().toString());
        settle();
        idleUntil(() -> oids(results).size() == 4);
        assertEquals(Arrays.asList("1003", "1004", "1005", "1011"), oids(results));
    }

    /** The hot word 轮胎 finds the goods of the category 轮胎品牌. */
    @Test
    public void theHotWordTyresFindsTheTyres() {
        SearchResultActivity results = hotWord("轮胎");
        settle();
        idleUntil(() -> oids(results).size() == 4);
        // These are the same four goods the typed 米其林 search finds.
        assertEquals(Arrays.asList("1007", "1008", "1009", "1010"), oids(results));
    }

    @Test
    public void browseRecordsShowWhatTheUserViewed() {
        login("13800000000");
        List<String> viewed = server.store.userById("1").browse; // newest first
        // The store's list is edited directly. Removing 1007 before inserting it at index 0 keeps
        // it from appearing twice.
        viewed.remove("1007");
        viewed.add(0, "1007"); // the tyre was looked at last
        SearchActivity search = start(SearchActivity.class);
        RecyclerView seen = search.findViewById(R.id.recycleview_recommand);
        // At most six records are shown. For example, a list of eight expects 6, and a list of
        // four expects 4.
        idleUntil(() -> seen.getAdapter().getItemCount() == Math.min(6, viewed.size()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_see).getVisibility());
        tapRow(seen, 0);
        // A row opens the goods detail, passing the commodity id as the "id" extra.
        assertEquals("1007", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aViewedFlashSaleShowsItsCountdown() {
        login("13800000000");
        List<String> viewed = server.store.userById("1").browse;
        viewed.remove("1003");
        viewed.add(0, "1003"); // the running flash sale was looked at last
        SearchActivity search = start(SearchActivity.class);
        RecyclerView seen = search.findViewById(R.id.recycleview_recommand);
        idleUntil(() -> seen.getAdapter().getItemCount() == Math.min(6, viewed.size()));
        // Row 0 is 1003, because it was moved to the front of the browse list.
        View sale = row(seen, 0);
        assertEquals("距离结束还剩", text(sale, R.id.tv_count_down_title));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.ll_count_down).getVisibility());
    }

    @Test
    public void nothingFoundShowsRecommendations() {
        // 雨刷 matches no goods, so the recommendations section takes the place of the results.
        SearchResultActivity results = start(new android.content.Intent().putExtra("content", "雨刷"),
                SearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.recycle);
        settle();
        idleUntil(() -> {
            // The recommendations sit in a row of the list, so the list must be laid out again on
            // every check before the row's views exist.
            layout(list);
            View recommendations = list.findViewById(R.id.ll_content);
            return recommendations != null && recommendations.isShown()
                    && ((RecyclerView) list.findViewById(R.id.recycleview_recommand)).getAdapter().getItemCount() == 6;
        });
        RecyclerView recommended = list.findViewById(R.id.recycleview_recommand);
        // The results adapter stays empty; the recommendations live in their own nested list.
        assertEquals(0, oids(results).size());
        tapRow(recommended, 0);
        assertEquals(GoodsDetailActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultsPageOnWithTheNextPage() {
        // The copies get the ids "2001" to "2007", formed by joining "200" and i.
        for (int i = 1; i <= 7; i++) { // the shop puts seven more 美孚 gear oils on sale
            HomeRoutes.copyCommodity(server, "1012", "200" + i);
        }
        SearchResultActivity results = start(new android.content.Intent().putExtra("content", "美孚"),
                SearchResultActivity.class);
        settle();
        // The first page holds ten goods.
        idleUntil(() -> oids(results).size() == 10);
        // Laying out the list brings its end into view, which asks for the next page. That page
        // adds one more, and its last entry at index 10 is the copy 2007.
        layout(results.findViewById(R.id.recycle));
        idleUntil(() -> oids(results).size() == 11);
        assertEquals("2007", oids(results).get(10));
    }

    /**
     * Reads the adapter's data, not its views, so rows count even when they have not been laid
     * out.
     */
    private static List<String> oids(Activity results) {
        List<String> oids = new ArrayList<>();
        RecyclerView list = results.findViewById(R.id.recycle);
        for (SearchResultBean bean : ((SearchResultAdapter) list.getAdapter()).getData()) {
            oids.add(bean.getOid());
        }
        return oids;
    }
}
