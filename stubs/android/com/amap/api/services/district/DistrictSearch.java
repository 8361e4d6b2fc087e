/* Stand-in for AMap's district search (com.amap.api.services.district.DistrictSearch), which
 * answers from AMap's servers. It answers from the place list in core.PlaceTable: every province,
 * city, district or street named exactly by the query's keywords, each with the next level below it
 * (province -> cities, city -> districts, district -> streets, street -> none). No match is an
 * empty list. It answers through the listener on the main thread with code 1000. */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    /** The levels of a PLACES row, from the top, and the column each one is named by. */
    private static final int[] LEVELS = {PlaceTable.PROVINCE, PlaceTable.CITY, PlaceTable.DISTRICT, PlaceTable.STREET};

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery mQuery;
    private OnDistrictSearchListener mListener;

    public DistrictSearch(Context context) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(DistrictSearchQuery query) {
        mQuery = query;
    }

    public void searchDistrictAsyn() {
        String keywords = mQuery == null ? null : mQuery.getKeywords();
        final DistrictResult result = new DistrictResult(search(keywords),
                new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDistrictSearched(result);
                }
            }
        });
    }

    private static ArrayList<DistrictItem> search(String keywords) {
        ArrayList<DistrictItem> found = new ArrayList<>();
        if (keywords == null || keywords.trim().isEmpty()) {
            return found;
        }
        String name = keywords.trim();
        for (int level = 0; level < LEVELS.length; level++) {
            // The same name under different parents (e.g. a district name in two cities) is one
            // match per parent.
            Set<String> parents = new LinkedHashSet<>();
            for (String[] p : PlaceTable.PLACES) {
                if (p[LEVELS[level]].equals(name)) {
                    parents.add(level == 0 ? "" : p[LEVELS[level - 1]]);
                }
            }
            for (String parent : parents) {
                found.add(new DistrictItem(name, children(level, parent, name)));
            }
        }
        return found;
    }

    private static List<DistrictItem> children(int level, String parent, String name) {
        List<DistrictItem> subs = new ArrayList<>();
        if (level + 1 >= LEVELS.length) {
            return subs;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String[] p : PlaceTable.PLACES) {
            if (p[LEVELS[level]].equals(name) && (level == 0 || p[LEVELS[level - 1]].equals(parent))) {
                names.add(p[LEVELS[level + 1]]);
            }
        }
        for (String sub : names) {
            subs.add(new DistrictItem(sub, new ArrayList<DistrictItem>()));
        }
        return subs;
    }
}
