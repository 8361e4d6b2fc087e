/*
 * Tests the city picker, which offers a hot-city grid in the header of rv, a search field that
 * fills rv_result, and a lettered list. Picking a city finishes the screen with a result intent
 * carrying "id" and "name". The first test hands that result back to MainActivity through
 * receiveResult and checks three things: the home page shows the city, UserSP holds its id, and
 * the server records it as the chosen city of user "1".
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.SelectCityActivity;
import com.welmenix.fumamall.utils.UserSP;

import org.junit.Test;

import shopserver.HomeRoutes;

/** Job: pick a city by hand; the home page reloads for it. */
public class SelectCityTest extends HomeCase {

    @Test
    public void pickingAHotCityReloadsTheHomePageForIt() {
        login("13800000000");
        MainActivity main = startHome();
        click(main.findViewById(R.id.tv_city));
        // The request is peeked, not taken, so next can still open the picker, and it is kept so
        // the result can be handed back at the end.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelectCityActivity pick = next(main, SelectCityActivity.class);
        RecyclerView hot = hotCities(pick);
        // Position 1 of the five hot cities is 济南市; hotCities has laid the grid out, so its holder
        // exists.
        assertEquals("济南市", ((android.widget.TextView) hot.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_hot_city)).getText().toString());
        tapRow(hot, 1);

        assertTrue(pick.isFinishing());
        // Result code 20 is passed on unchanged to receiveResult below.
        assertEquals(20, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result is handed to main by hand.
        shadowOf(main).receiveResult(request, 20, result);
        // A banner with one page shows that the home page has reloaded for the new city.
        idleUntil(() -> bannerPages(main) == 1);
        assertEquals("济南市", text(main, R.id.tv_city));
        assertEquals("370100", UserSP.getCityId(main));
        idleUntil(() -> "370100".equals(HomeRoutes.chosenCity(server, "1")));
    }

    @Test
    public void aSearchedCityIsAskedForItsIdByName() {
        SelectCityActivity pick = start(SelectCityActivity.class);
        ((EditText) pick.findViewById(R.id.et_search)).setText("烟台");
        RecyclerView results = pick.findViewById(R.id.rv_result);
        // The count is checked with no wait, so the filtering runs locally as the text changes.
        assertEquals(1, results.getAdapter().getItemCount());
        tapRow(results, 0);
        // The screen finishes only after the id has been asked for by name, so the test waits for
        // it.
        idleUntil(pick::isFinishing);
        assertEquals("370600", shadowOf(pick).getResultIntent().getStringExtra("id"));
        assertEquals("烟台市", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aCityOfTheLetteredListIsAskedForItsIdByName() {
        SelectCityActivity pick = start(SelectCityActivity.class);
        tapText(pick.findViewById(R.id.rv), "北京市", 1); // a row of the list, not the hot-city header
        idleUntil(pick::isFinishing);
        assertEquals("110100", shadowOf(pick).getResultIntent().getStringExtra("id"));
        assertEquals("北京市", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aCityWithoutAShopFallsBackToQingdao() {
        SelectCityActivity pick = start(SelectCityActivity.class);
        ((EditText) pick.findViewById(R.id.et_search)).setText("拉萨");
        tapRow(pick.findViewById(R.id.rv_result), 0);
        idleUntil(pick::isFinishing);
        // 拉萨 has no shop, so the result carries Qingdao's id and name instead, and the name is
        // also stored in UserSP.
        assertEquals("370200", shadowOf(pick).getResultIntent().getStringExtra("id"));
        assertEquals("青岛市", shadowOf(pick).getResultIntent().getStringExtra("name"));
        assertEquals("青岛市", UserSP.getCityName(pick));
    }

    /** The hot-city grid in the list's header, once the server's hot cities are in it. */
    private static RecyclerView hotCities(SelectCityActivity pick) {
        // The hot-city grid lives inside a header row of rv, so rv has to be laid out before
        // rvCity can be found.
        RecyclerView list = pick.findViewById(R.id.rv);
        idleUntil(() -> {
            layout(list);
            RecyclerView hot = list.findViewById(R.id.rvCity);
            // The condition checks that the grid holds the server's five hot cities, not an empty
            // adapter.
            return hot != null && hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5;
        });
        RecyclerView hot = list.findViewById(R.id.rvCity);
        // The grid itself is laid out as well, so its rows have view holders that the tests can
        // read and tap.
        layout(hot);
        return hot;
    }
}
