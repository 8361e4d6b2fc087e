/*
 * Shows paged product search results for a keyword and, when nothing matches, a grid of
 * recommended goods inside the list's empty view. The keyword arrives in the "content" extra or is
 * submitted with the keyboard's search key. Either way the pull-to-refresh layout is triggered,
 * its listener calls refresh(), and the presenter answers through searchByName or noSearchByName.
 * Paging state is shared between curPage (the page being requested) and curState (the last page
 * that arrived). Refresh and load-more each disable the other until a reply re-enables it.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.feature.home.adapter.GoodRecommandAdapter;
import com.welmenix.fumamall.feature.home.adapter.SearchResultAdapter;
import com.welmenix.fumamall.feature.home.contract.SearchByNameContract;
import com.welmenix.fumamall.feature.home.model.SearchByNameModel;
import com.welmenix.fumamall.feature.home.presenter.SearchByNamePresenter;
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

public class SearchResultActivity extends BaseActivity<SearchByNamePresenter, SearchByNameModel>
        implements SearchByNameContract.view {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Hung on the adapter as its empty view; it also holds the recommendation grid, so
     * recommendations show only while the result list is empty.
     */
    private View emptyView;
    private List<SearchResultBean> mSearchResultBeen = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;
    private String keyword;
    /**
     * Page of the request in flight: reset to 1 by refresh() and set to curState + 1 by load().
     */
    private int curPage = 1;
    /**
     * Last page that arrived, copied from curPage only in searchByName. After page 2 loads, load()
     * asks for page 3; if page 3 fails, curState stays 2 and the next load() asks for page 3
     * again.
     */
    private int curState = 1;
    /**
     * Sent as the page size and also used as the threshold: a reply with fewer items than this
     * ends paging.
     */
    private int size = 10;
    private RecyclerView mrecycleviewRecommand;
    private GoodRecommandAdapter mGoodRecommandAdapter;
    private List<GoodsDetailBean> mGoodsDetailBeen;
    /**
     * Wrapper of the recommendation section inside the empty view, hidden when the recommendation
     * reply is empty or null.
     */
    private LinearLayout mLlContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // An empty or missing keyword takes the keyboard branch below instead of searching.
        keyword = getIntent().getStringExtra("content");
        mSearchResultBeen = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(mSearchResultBeen);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent because the adapter attaches it itself through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_search_content, null, false);
        mrecycleviewRecommand = emptyView.findViewById(R.id.recycleview_recommand);
        mLlContent = emptyView.findViewById(R.id.ll_content);
        // Hidden until the first reply, so the no-results layout does not appear before any search
        // has run.
        emptyView.setVisibility(View.GONE);
        searchResultAdapter.setEmptyView(emptyView);
        mRecycle.setAdapter(searchResultAdapter);

        mGoodsDetailBeen = new ArrayList<>();
        // Stops the inner grid from scrolling on its own inside the outer result list.
        mrecycleviewRecommand.setNestedScrollingEnabled(false);
        mGoodRecommandAdapter = new GoodRecommandAdapter(mGoodsDetailBeen);
        mrecycleviewRecommand.setLayoutManager(new GridLayoutManager(this, 2));
        mrecycleviewRecommand.setAdapter(mGoodRecommandAdapter);
        // Recommendations are requested once per screen, whatever the keyword, and arrive in
        // otherCommodity.
        mPresenter.otherCommodity();

        if (!TextUtils.isEmpty(keyword)) {
            mEtSearch.setText(keyword);
            // Puts the cursor after the prefilled text.
            mEtSearch.setSelection(keyword.length());
            // Starts the refresh animation, which fires the refresh listener set in initEvent and
            // so runs refresh().
            mRefreshLayout.autoRefresh();
        } else {
            // One-shot timer that shows the soft keyboard 500 ms after start, so the user can type
            // a keyword straight away.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run lets the timer's thread end after this single run.
                    timer.cancel();
                    InputMethodManager inputManager =
                            (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtSearch, 0);
                }
            }, 500);
        }

    }

    public void refresh() {
        curPage = 1;
        // Asks for the first page; the reply replaces the whole list in searchByName.
        mPresenter.searchByName(keyword, curPage, size);

    }

    public void load() {
        // Builds on the last page that arrived, not on curPage, so a failed request is not skipped
        // over.
        curPage = curState + 1;
        mPresenter.searchByName(keyword, curPage, size);
    }

    @Override
    public void initEvent() {
        new EditTextHolder(mEtSearch, mFrSearchDelete, null);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the detail screen with the tapped recommendation's oid under the "id" extra.
        mGoodRecommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SearchResultActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", mGoodRecommandAdapter.getData().get(position).getOid()));

            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; an empty box shows a toast and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showShortToast("请输入产品名称或型号参数");
                    } else {
                        CommonUtils.hideSoftInputFromWindow(SearchResultActivity.this, mEtSearch);
                        // The new keyword is stored before refreshing, because later load-more
                        // requests reuse it.
                        keyword = mEtSearch.getText().toString();
                        mRefreshLayout.autoRefresh();
                    }

                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SearchResultActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", searchResultAdapter.getData().get(position).getOid()));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is switched off while a first-page request runs; searchByName or
                // noSearchByName turns it back on.
                searchResultAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        searchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off during a page load and re-enabled in either
                // result callback.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the empty layout and the error panel, brings the list back and
                // refreshes from page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void searchByName(List<SearchResultBean> searchResultBeen) {
        // The empty layout becomes eligible from the first reply on; the adapter shows it only
        // when the list is empty.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Records the page that just arrived, which load() builds on.
        curState = curPage;
        if (curPage == 1) {
            searchResultAdapter.setNewData(searchResultBeen);
            // A first page of, say, 7 items with size 10 means nothing more exists, so paging ends
            // at once.
            if (searchResultBeen.size() < size) {
                searchResultAdapter.loadMoreEnd(true);
            } else {
                searchResultAdapter.setEnableLoadMore(true);
            }
            // A delay of 0 stops the refresh animation immediately.
            mRefreshLayout.finishRefresh(0);
        } else {
            // Later pages are appended; 10 items keep load-more open, while 3 items mark the end.
            searchResultAdapter.addData(searchResultBeen);
            if (searchResultBeen.size() < size) {
                searchResultAdapter.loadMoreEnd(true);
            } else {
                searchResultAdapter.loadMoreComplete();

            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the recommendation adapter stop its own timing work through finishTime once the
        // screen is destroyed.
        mGoodRecommandAdapter.finishTime();

    }

    @Override
    public void noSearchByName(String bean) {
        // A first-page failure swaps the list for the network error panel, whose retry button
        // starts a new refresh.
        if (curPage == 1) {
            searchResultAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            // Re-enables load-more, which onRefresh switched off.
            searchResultAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            // A later-page failure leaves the loaded items in place and shows the adapter's
            // load-more failure state.
            searchResultAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void otherCommodity(List<GoodsDetailBean> bean) {
        // A null or empty reply hides the whole recommendation section.
        if (bean == null || bean.size() == 0) {
            mLlContent.setVisibility(View.GONE);
        } else {
            mLlContent.setVisibility(View.VISIBLE);
            mGoodRecommandAdapter.setNewData(bean);
        }
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
