/*
 * Walks the three car-model screens opened from a section's goods list and checks that the final
 * choice labels the list's filter button and narrows its goods. GoodProductTest.openSection
 * supplies a list whose first page is in. Each step is reached with next from the screen before it
 * and tapped with tapText. settle runs between steps so that delayed loads and animations finish.
 * hotBrands pulls the hot-brand grid out of the header row of step one's list.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.CarModelOneActivity;
import com.welmenix.fumamall.feature.home.activity.CarModelThreeActivity;
import com.welmenix.fumamall.feature.home.activity.CarModelTwoActivity;
import com.welmenix.fumamall.feature.home.activity.GoodProductAct;

import org.junit.Test;

import java.util.Arrays;

/** Job: narrow the goods list to a car model through the three car-model steps. */
public class CarModelTest extends HomeCase {

    @Test
    public void brandSeriesAndModelNarrowTheGoodsList() {
        GoodProductAct list = GoodProductTest.openSection();
        click(list.findViewById(R.id.tv_car_type_choose));
        CarModelOneActivity brands = next(list, CarModelOneActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.rv);
        idleUntil(() -> brandList.getAdapter().getItemCount() == 5); // hot-brand header + 4 brands
        tapText(brandList, "本田", 1); // a brand row, not the hot-brand header

        CarModelTwoActivity series = next(brands, CarModelTwoActivity.class);
        RecyclerView seriesList = series.findViewById(R.id.recycle);
        settle();
        idleUntil(() -> seriesList.getAdapter().getItemCount() == 2); // 全部 + 雅阁
        tapText(seriesList, "雅阁");

        CarModelThreeActivity models = next(series, CarModelThreeActivity.class);
        RecyclerView modelList = models.findViewById(R.id.recycle);
        settle();
        // Two model rows for 雅阁 are awaited before one is picked.
        idleUntil(() -> modelList.getAdapter().getItemCount() == 2);
        tapText(modelList, "雅阁 2018款 1.5T");

        // Picking a model closes step three and both steps behind it, returning straight to the
        // goods list.
        assertTrue(models.isFinishing() && series.isFinishing() && brands.isFinishing());
        assertEquals("雅阁 2018款 1.5T", text(list, R.id.tv_car_type_choose));
        settle();
        idleUntil(() -> GoodProductTest.oids(list).size() == 6); // the oil filter 1005 does not fit it
        // The order is the section's unfiltered order with 1005 taken out.
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1011", "1012"), GoodProductTest.oids(list));
    }

    @Test
    public void theLastChoiceIsMarkedAndHotAllClearsIt() {
        GoodProductAct list = GoodProductTest.openSection();
        click(list.findViewById(R.id.tv_car_type_choose));
        CarModelOneActivity first = next(list, CarModelOneActivity.class);
        // Tapping a hot brand ends the choice at brand level: the label becomes the brand and the
        // list reloads all seven goods.
        tapText(hotBrands(first), "丰田");
        assertEquals("丰田", text(list, R.id.tv_car_type_choose));
        GoodProductTest.loaded(list, 7);

        click(list.findViewById(R.id.tv_car_type_choose));
        CarModelOneActivity again = next(list, CarModelOneActivity.class);
        RecyclerView hot = hotBrands(again);
        View toyota = findText(hot, "丰田");
        // findText returns the text view itself; climbing parents until the grid's direct child
        // gives the cell that holds the tick view.
        while (toyota.getParent() != hot) {
            toyota = (View) toyota.getParent();
        }
        // Reopening step one marks the last choice: the tick of 丰田's cell is visible.
        assertEquals(View.VISIBLE, toyota.findViewById(R.id.iv_choose).getVisibility());
        // 全部 clears the car model: step one closes and the button returns to its default label.
        tapText(hot, "全部");
        assertTrue(again.isFinishing());
        assertEquals("车型选择", text(list, R.id.tv_car_type_choose));
    }

    /** The hot-brand grid of step one (全部 first), once the server's answer is in it. */
    private static RecyclerView hotBrands(CarModelOneActivity brands) {
        RecyclerView list = brands.findViewById(R.id.rv);
        idleUntil(() -> {
            // The grid lives inside a header row that exists only after the outer list is laid
            // out, so layout runs on every poll before the lookup.
            layout(list);
            RecyclerView hot = list.findViewById(R.id.rvCity);
            // Four cells are expected: 全部 and three brands.
            return hot != null && hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4;
        });
        RecyclerView hot = list.findViewById(R.id.rvCity);
        // Laying out the grid itself creates its cell views, so text in them can be found and
        // tapped.
        layout(hot);
        return hot;
    }
}
