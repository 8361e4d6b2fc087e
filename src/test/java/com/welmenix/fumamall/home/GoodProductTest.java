/*
 * Checks a section's goods list: sorting, brand and price filters, loading the next page and the
 * network-error panel. Each test opens GoodProductAct for section 1 (精选好油), through the home
 * page's 全部 link or directly with sectionIntent, and waits with loaded until the adapter holds the
 * expected number of goods. The drop-down menu is reached by child-index paths: row 0 holds the
 * tab cells and the panels sit under path 2, 2. oids reads the goods ids from the adapter;
 * CarModelTest reuses openSection, loaded and oids.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.activity.GoodProductAct;
import com.welmenix.fumamall.feature.home.adapter.GoodProductAdapter;
import com.welmenix.fumamall.widget.RangeSeekBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

/** Job: browse a category's goods list with sort, brand and price filters and load-more. */
public class GoodProductTest extends HomeCase {

    /** The goods of section 精选好油 (showModelId 1) in 青岛市. */
    private static final List<String> SECTION = Arrays.asList("1001", "1002", "1003", "1004", "1005", "1011", "1012");

    @Test
    public void sectionListSortsByPriceLowToHigh() {
        MainActivity main = startHome();
        RecyclerView home = main.findViewById(R.id.recycle);
        layout(home);
        // The 全部 link of the home row at adapter position 1 opens this section's full list.
        click(home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_all));
        GoodProductAct list = next(main, GoodProductAct.class);
        assertEquals("精选好油", text(list, R.id.tv_title));
        loaded(list, 7);
        assertEquals(SECTION, oids(list));

        click(tabCell(list, 0));
        // Row 4 of the sort panel is the low-to-high price order; choosing it renames tab 0 and
        // reloads the list.
        tapRow((RecyclerView) popup(list, 0), 4);
        assertEquals("价格由低到高", tab(list, 0).getText().toString());
        settle();
        // The first id is awaited rather than the size, because sorting keeps all seven goods.
        idleUntil(() -> "1011".equals(oids(list).get(0)));
        assertEquals(Arrays.asList("1011", "1005", "1002", "1012", "1004", "1003", "1001"), oids(list));
    }

    @Test
    public void brandFilterKeepsTheChosenBrandsOnly() {
        GoodProductAct list = openSection();
        click(tabCell(list, 1));
        RecyclerView brands = popup(list, 1).findViewById(R.id.recycleview);
        // The brand rows come from the server, so the panel is laid out again on each poll until
        // 壳牌 shows.
        idleUntil(() -> {
            layout(brands);
            return findText(brands, "壳牌") != null;
        });
        tapText(brands, "机油品牌");   // opens the group
        settle();
        tapText(brands, "壳牌");
        // 确定 applies the ticked brand; four goods of that brand remain.
        click(popup(list, 1).findViewById(R.id.tv_commit));
        settle();
        idleUntil(() -> oids(list).size() == 4);
        assertEquals(Arrays.asList("1003", "1004", "1005", "1011"), oids(list));
    }

    @Test
    public void priceFilterSendsTheRangeAndTheTopMeansNoLimit() {
        GoodProductAct list = openSection();
        click(tabCell(list, 2));
        ((RangeSeekBar) popup(list, 2).findViewById(R.id.seekbar2)).setValue(0, 100);
        click(popup(list, 2).findViewById(R.id.tv_commit));
        assertEquals("¥0-¥100", tab(list, 2).getText().toString());
        settle();
        idleUntil(() -> oids(list).size() == 4);
        assertEquals(Arrays.asList("1002", "1005", "1011", "1012"), oids(list));

        click(tabCell(list, 2));
        ((RangeSeekBar) popup(list, 2).findViewById(R.id.seekbar2)).setValue(100, 1000);
        click(popup(list, 2).findViewById(R.id.tv_commit));
        assertEquals("¥100-无限", tab(list, 2).getText().toString());
        settle();
        idleUntil(() -> oids(list).size() == 3);
        assertEquals(Arrays.asList("1001", "1003", "1004"), oids(list));
    }

    @Test
    public void aFullPageLoadsTheNextOneAtTheEnd() {
        for (int i = 1; i <= 5; i++) { // the shop puts five more gear oils on sale
            // Copies of 1012 get ids 2001 to 2005, giving the section twelve goods.
            shopserver.HomeRoutes.copyCommodity(server, "1012", "200" + i);
        }
        // openSection(10) waits for a full first page of ten; laying out the list then reaches its
        // end, where the second page of two is loaded.
        GoodProductAct list = openSection(10);
        layout(list.findViewById(R.id.rv_brand));
        idleUntil(() -> oids(list).size() == 12);
        // The last two copies land at positions 10 and 11, after the first page.
        assertEquals(Arrays.asList("2004", "2005"), oids(list).subList(10, 12));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorPanelAndRetryLoadsIt() throws Exception {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        GoodProductAct list = start(sectionIntent(), GoodProductAct.class);
        settle();
        idleUntil(() -> list.findViewById(R.id.ll_net_error).getVisibility() == View.VISIBLE);
        // While the error panel shows, the refresh layout with the goods is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.refreshLayout).getVisibility());

        server = ShopServer.start(port);
        // Retry asks for the first page again, which the restarted server now answers with all
        // seven goods.
        click(list.findViewById(R.id.btn_refresh_again));
        loaded(list, 7);
        assertEquals(View.GONE, list.findViewById(R.id.ll_net_error).getVisibility());
    }

    /**
     * Carries section id 1 and its title as extras; callers that need a component set the class on
     * it.
     */
    static Intent sectionIntent() {
        return new Intent().putExtra("id", "1").putExtra("title", "精选好油");
    }

    /** The goods list of section 精选好油, as its 全部 link opens it, once its first page is in. */
    static GoodProductAct openSection() {
        return openSection(7);
    }

    private static GoodProductAct openSection(int count) {
        GoodProductAct list = start(sectionIntent().setClassName(app(), GoodProductAct.class.getName()),
                GoodProductAct.class);
        loaded(list, count);
        return list;
    }

    /**
     * settle first lets the delayed first load start, then the count is awaited, and a last settle
     * lets refresh animations end before anything is tapped.
     */
    static void loaded(GoodProductAct list, int count) {
        settle();
        idleUntil(() -> oids(list).size() == count);
        settle();
    }

    /**
     * Reads the adapter's data rather than visible rows, so goods off screen count as well.
     */
    static List<String> oids(Activity list) {
        List<String> oids = new ArrayList<>();
        RecyclerView goods = list.findViewById(R.id.rv_brand);
        for (GoodsProductBean bean : ((GoodProductAdapter) goods.getAdapter()).getData()) {
            oids.add(bean.getOid());
        }
        return oids;
    }

    /** Tab i of the drop-down menu (综合排序, 品牌, 价格). */
    private static TextView tab(Activity list, int i) {
        // Path 0, i, 0: the tab row, its cell i, then the text view inside that cell.
        return (TextView) child(list.findViewById(R.id.dropDownMenu), 0, i, 0);
    }

    private static View tabCell(Activity list, int i) {
        return child(list.findViewById(R.id.dropDownMenu), 0, i);
    }

    /** The panel of tab i. */
    private static View popup(Activity list, int i) {
        // Each tab's panel is child i of the container at path 2, 2 under the menu.
        return child(list.findViewById(R.id.dropDownMenu), 2, 2, i);
    }
}
