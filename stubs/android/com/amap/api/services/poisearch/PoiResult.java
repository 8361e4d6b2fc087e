/* Stand-in for AMap's search services (com.amap.api.services.poisearch.PoiResult): one page of a
 * stand-in PoiSearch, with the query as it was when the page was asked for. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query mQuery;
    private final ArrayList<PoiItem> mPois;
    private final List<SuggestionCity> mSuggestionCitys;
    private final int mPageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCitys, int pageCount) {
        mQuery = query;
        mPois = pois;
        mSuggestionCitys = suggestionCitys;
        mPageCount = pageCount;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return mSuggestionCitys;
    }

    public int getPageCount() {
        return mPageCount;
    }
}
