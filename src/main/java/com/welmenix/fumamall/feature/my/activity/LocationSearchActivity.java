/*
 * Lets the user search places by keyword within the city passed in the "city" intent extra, using
 * the AMap POI search in pages of 20 and showing results in a pull-to-refresh list with load-more.
 * A keyboard search action builds a new query and PoiSearch, pull-to-refresh re-requests page 0,
 * and load-more asks for the next page. All of these share the query, poiSearch, poiResult and
 * currentPage fields, and each answer comes back asynchronously to onPoiSearched. initEvent uses
 * the adapter created in initView, so initView must run first. Tapping a result returns its
 * address parts with result code 20.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.feature.my.adapter.LocationSetAdapter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.widget.EditTextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.amap.api.services.core.AMapException;

public class LocationSearchActivity extends BaseActivity implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * City name from the starting intent; every query is limited to it.
     */
    private String city;
    private LocationSetAdapter mLocationSetAdapter;
    /**
     * Starting backing list for the adapter; later pages go through setNewData and addData.
     */
    private List<PoiItem> poiItems;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Last response that matched the current query; its page count decides whether load-more may
     * ask for another page.
     */
    private PoiResult poiResult;
    /**
     * Zero-based page last requested; page 0 means a first search or a refresh rather than
     * load-more.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Opens the soft keyboard on the search box after 500 ms; the task cancels its own Timer
        // so the timer thread stops after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
            }

        }, 500);
        city = getIntent().getStringExtra("city");
        poiItems = new ArrayList<>();
        mLocationSetAdapter = new LocationSetAdapter(poiItems);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Shown whenever the adapter has no items, for example after a response clears the list
        // with setNewData(null).
        mLocationSetAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false));
        mRecycle.setAdapter(mLocationSetAdapter);
        mToolbar.setNavigationIcon(R.mipmap.ic_black_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        new EditTextHolder(mEtSearch, mFrSearchDelete, null);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search key triggers a query; an empty box just shows a hint
                // toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString()))
                        showShortToast("查找小区/大厦/学校等");
                    else {
                        // A new search starts again at page 0, so its response replaces the list
                        // instead of adding to it.
                        currentPage = 0;

                        // Replacing the query field also makes onPoiSearched ignore late responses
                        // to the previous query, because they no longer equal it.
                        query = new PoiSearch.Query(mEtSearch.getText().toString(), "", city);
                        query.setPageSize(20);
                        query.setPageNum(currentPage);
                        poiSearch = new PoiSearch(LocationSearchActivity.this, query);
                        poiSearch.setOnPoiSearchListener(LocationSearchActivity.this);
                        poiSearch.searchPOIAsyn();
                        // Hides the keyboard once the request is sent, so the results are visible.
                        CommonUtils.hideSoftInputFromWindow(LocationSearchActivity.this, mEtSearch);
                    }
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (query == null || poiSearch == null) {
                    // nothing has been searched yet
                    mRefreshLayout.finishRefresh(0);
                    return;
                }
                // Load-more is switched off while page 0 is requested again, so a refresh and a
                // next-page request are not in flight together.
                mLocationSetAdapter.setEnableLoadMore(false);
                currentPage = 0;
                //地址查询
                query.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            }
        });
        mLocationSetAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (query != null && poiSearch != null) {
                    if (poiResult != null) {
                        // Asks for another page only if one exists: with a page count of 3, page 1
                        // leads to a request for page 2, while at page 2 (2 > 2 is false)
                        // load-more is ended.
                        if (poiResult.getPageCount() - 1 > currentPage) {
                            currentPage++;
                            //地址查询
                            query.setPageNum(currentPage);
                            poiSearch.searchPOIAsyn();
                        } else {
                            mLocationSetAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        }, mRecycle);
        mLocationSetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = mLocationSetAdapter.getData().get(position);
                // Sends the tapped item's snippet as "address" along with its city, province and
                // district names under result code 20, then leaves through onBackPressed.
                LocationSearchActivity.this.setResult(20,
                        new Intent().putExtra("address", poiItem.getSnippet())
                                .putExtra("city", poiItem.getCityName())
                                .putExtra("province", poiItem.getProvinceName())
                                .putExtra("district", poiItem.getAdName()));
                onBackPressed();
            }
        });

    }


    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Only code 1000 is treated as success. Any other code shows the toast, leaves the list as
        // it is and fails the pending refresh or load-more.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            // A success code whose result or query is null falls to the branch below, which uses
            // currentPage instead of the result's page number.
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Drops responses to a query that has since been replaced, such as an earlier
                // search still arriving after the user searched again.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条

                    this.poiResult = poiResult;

                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        // The page number stored in the answered query tells a first page, which
                        // replaces the list and ends the refresh, from a later page, which is
                        // appended.
                        if (poiResult.getQuery().getPageNum() == 0) {
                            mRefreshLayout.finishRefresh(0);
                            mLocationSetAdapter.setNewData(poiResult.getPois());
                        } else {
                            mLocationSetAdapter.addData(poiResult.getPois());
                            mLocationSetAdapter.loadMoreComplete();
                        }
                        if (query != null && poiSearch != null && poiResult != null) {
                            // Uses the same test as the load-more listener, so the list stops
                            // asking for more once the last page has arrived, e.g. page 2 of 3.
                            if (poiResult.getPageCount() - 1 <= currentPage) {
                                mLocationSetAdapter.loadMoreEnd();
                            }
                        }
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // No places but suggested cities: a first page clears the list without a
                        // toast, while a later page just ends load-more.
                        if (poiResult.getQuery().getPageNum() == 0) {
                            mLocationSetAdapter.setNewData(null);
                            mRefreshLayout.finishRefresh(0);
                        } else {
                            mLocationSetAdapter.loadMoreEnd();
                        }
                    } else {
                        // Neither places nor suggestions: the list is cleared or load-more ended
                        // as above, and a toast reports that nothing was found.
                        if (poiResult.getQuery().getPageNum() == 0) {
                            mRefreshLayout.finishRefresh(0);
                            mLocationSetAdapter.setNewData(null);
                        } else {
                            mLocationSetAdapter.loadMoreEnd();
                        }
                        showShortToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {

                // Without a usable result, the page number last requested decides
                // between clearing the list and ending load-more.
                if (currentPage == 0) {
                    mLocationSetAdapter.setNewData(null);
                    mRefreshLayout.finishRefresh(0);
                } else {
                    mLocationSetAdapter.loadMoreEnd();
                }
            }

        } else {
            // A failed first page ends the refresh marked as failed and leaves the existing items
            // in place.
            if (currentPage == 0) {
                mRefreshLayout.finishRefresh(false);
            } else {
                // The retry asks for the same page again.
                currentPage--;
                mLocationSetAdapter.loadMoreFail();
            }
            showShortToast("对不起，没有搜索到相关数据！");
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        showShortToast(infomation);

    }

}
