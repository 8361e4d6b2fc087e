/*
 * Tests two screens reached from the my tab: the collections screen, with separate article and
 * goods fragments, and the browsing history screen. collections and browsed open these screens
 * with the seed of phone 13800000000, which the store holds as user "1". They wait for its counts,
 * 2 articles and 3 goods, or 3 browsed goods, so every test starts from the same rows. Assertions
 * compare the rows on screen with the lists in server.store.
 */
package com.welmenix.fumamall.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.my.activity.CollectActivity;
import com.welmenix.fumamall.feature.my.activity.SeeGoodsActivity;
import com.welmenix.fumamall.feature.my.fragment.CollectInformationFragment;
import com.welmenix.fumamall.feature.my.fragment.CollectProductFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My collections (articles and goods) and the goods I have browsed. */
public class CollectTest extends MyTestCase {

    private CollectActivity collections() {
        CollectActivity collect = fromMyTab(myTab("13800000000"), R.id.tv_favorite, CollectActivity.class);
        // Both fragments load on their own, so the wait covers both lists.
        waitUntil(() -> rows(list(collect, CollectInformationFragment.class)).size() == 2
                && rows(list(collect, CollectProductFragment.class)).size() == 3);
        return collect;
    }

    private static RecyclerView list(CollectActivity collect, Class<? extends Fragment> tab) {
        // Each fragment uses the same id recycleview, so the lookup goes through the fragment's
        // view to keep the two lists apart.
        return fragment(collect, tab).getView().findViewById(R.id.recycleview);
    }

    private SeeGoodsActivity browsed() {
        SeeGoodsActivity seen = fromMyTab(myTab("13800000000"), R.id.tv_see, SeeGoodsActivity.class);
        waitUntil(() -> rows(seen.findViewById(R.id.recycleview)).size() == 3);
        return seen;
    }

    /** Both tabs list what I collected, newest first; a row opens its article or goods. */
    @Test
    public void seesMyCollectionsAndOpensOne() {
        CollectActivity collect = collections();
        RecyclerView articles = list(collect, CollectInformationFragment.class);
        assertEquals("机油多久换一次？看完这篇不再纠结", ShopTestCase.<CollectContentBean>rows(articles).get(0).getContentName());
        RecyclerView goods = list(collect, CollectProductFragment.class);
        List<CollectCommodityBean> items = rows(goods);
        assertEquals("1001", items.get(0).getCollectId());
        // The goods tab shows as many rows as the store holds, so nothing is cut off.
        assertEquals(server.store.userById("1").collectGoods.size(), items.size());

        // The click goes to the row's content view, not the row itself. Goods open
        // GoodsDetailActivity and articles open ContentDetailActivity, each with an "id" extra.
        click(row(goods, 0).findViewById(R.id.content));
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        click(row(articles, 0).findViewById(R.id.content));
        Intent article = shadowOf(collect).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("id"));
    }

    /** Rule: goods no longer on sale show the lapsed mark and open nothing. */
    @Test
    public void aLapsedCollectionOpensNothing() {
        CollectActivity collect = collections();
        RecyclerView goods = list(collect, CollectProductFragment.class);
        // A state of "0" marks goods that are no longer on sale. Row 2 holds such goods, shows
        // tv_last, and starts nothing when clicked.
        assertEquals("0", ShopTestCase.<CollectCommodityBean>rows(goods).get(2).getState());
        assertEquals(View.VISIBLE, row(goods, 2).findViewById(R.id.tv_last).getVisibility());
        click(row(goods, 2).findViewById(R.id.content));
        assertNull(shadowOf(collect).getNextStartedActivity());
    }

    /** Removing a goods collection after confirming; the server no longer holds it. */
    @Test
    public void removesAnItemFromMyCollections() {
        CollectActivity collect = collections();
        RecyclerView goods = list(collect, CollectProductFragment.class);
        // Row 1 holds goods 1007. After the commit the list drops from 3 rows to 2, and the store
        // loses 1007 but keeps 1001.
        click(row(goods, 1).findViewById(R.id.iv_delete));
        Dialog confirm = newestDialog();
        click(confirm.findViewById(R.id.tv_commit));
        waitUntil(() -> rows(goods).size() == 2);

        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.userById("1").collectGoods.contains("1007"));
        assertTrue(server.store.userById("1").collectGoods.contains("1001"));
    }

    /** The goods I have browsed, newest first; one opens its detail. */
    @Test
    public void seesTheGoodsIHaveBrowsedAndOpensOne() {
        SeeGoodsActivity seen = browsed();
        RecyclerView list = seen.findViewById(R.id.recycleview);
        List<BrowserRecordBean> records = rows(list);
        // The first record matches the head of the store's browse list, which holds the newest
        // entry first.
        assertEquals(server.store.userById("1").browse.get(0), records.get(0).getCommodityId());

        click(row(list, 0));
        Intent detail = shadowOf(seen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(records.get(0).getCommodityId(), detail.getStringExtra("id"));
    }

    /** Clearing the history after confirming; with nothing left, the menu asks no more. */
    @Test
    public void clearsMyBrowsingHistory() {
        SeeGoodsActivity seen = browsed();
        // The toolbar menu opens the confirm dialog for clearing.
        tapMenu(seen);
        Dialog confirm = newestDialog();
        click(confirm.findViewById(R.id.tv_commit));
        waitUntil(() -> rows(seen.findViewById(R.id.recycleview)).isEmpty());
        // The server's browse list is emptied, not just the screen.
        assertTrue(server.store.userById("1").browse.isEmpty());

        tapMenu(seen);
        // With nothing left, the menu opens no new dialog, so the latest one is the confirm
        // dialog, which is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
