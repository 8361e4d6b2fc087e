/* Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch), which answers from
 * AMap's servers. It searches the small place list in core.PlaceTable: places of the query's city
 * whose name, address, street or district contains the keyword, page by page (pages numbered from
 * 0, as the app uses them). When the city has none but other cities do, the answer carries those
 * cities as suggestions. It answers through the listener on the main thread with code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike AMap's client, which queries its servers off the calling thread and can answer with error
 * codes, searchPOIAsyn here runs the whole search synchronously on the caller's thread, posts only
 * the listener call to the main thread, and always answers with code 1000.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 0;

        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
            mCategory = category;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public int getPageNum() {
            return mPageNum;
        }

        Query copy() {
            Query q = new Query(mKeyword, mCategory, mCity);
            q.mPageSize = mPageSize;
            q.mPageNum = mPageNum;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return mPageSize == q.mPageSize && mPageNum == q.mPageNum
                    && same(mKeyword, q.mKeyword) && same(mCategory, q.mCategory) && same(mCity, q.mCity);
        }

        @Override
        public int hashCode() {
            int h = mKeyword == null ? 0 : mKeyword.hashCode();
            h = 31 * h + (mCategory == null ? 0 : mCategory.hashCode());
            h = 31 * h + (mCity == null ? 0 : mCity.hashCode());
            return 31 * (31 * h + mPageSize) + mPageNum;
        }

        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(mQuery.copy());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(Query q) {
        String keyword = q.mKeyword == null ? "" : q.mKeyword.trim();
        String[] cityRow = PlaceTable.findCity(q.mCity);
        boolean anyCity = q.mCity == null || q.mCity.isEmpty();
        List<String[]> inCity = new ArrayList<>();
        Set<String> elsewhere = new LinkedHashSet<>();
        for (String[] p : PlaceTable.PLACES) {
            if (!matches(p, keyword)) {
                continue;
            }
            if (anyCity || (cityRow != null && cityRow[PlaceTable.CITY_NAME].equals(p[PlaceTable.CITY]))) {
                inCity.add(p);
            } else {
                elsewhere.add(p[PlaceTable.CITY]);
            }
        }
        int pageSize = q.mPageSize > 0 ? q.mPageSize : 20;
        int pageCount = (inCity.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = q.mPageNum * pageSize; i < inCity.size() && pois.size() < pageSize; i++) {
            String[] p = inCity.get(i);
            pois.add(new PoiItem(p[PlaceTable.NAME], p[PlaceTable.ADDRESS], p[PlaceTable.PROVINCE],
                    p[PlaceTable.CITY], p[PlaceTable.DISTRICT]));
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (inCity.isEmpty()) {
            for (String name : elsewhere) {
                String[] c = PlaceTable.findCity(name);
                suggestions.add(new SuggestionCity(name, c[PlaceTable.CITY_CODE], c[PlaceTable.CITY_ADCODE]));
            }
        }
        return new PoiResult(q, pois, suggestions, pageCount);
    }

    private static boolean matches(String[] p, String keyword) {
        return keyword.isEmpty()
                || p[PlaceTable.NAME].contains(keyword)
                || p[PlaceTable.ADDRESS].contains(keyword)
                || p[PlaceTable.STREET].contains(keyword)
                || p[PlaceTable.DISTRICT].contains(keyword);
    }
}
