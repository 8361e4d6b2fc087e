/*
 * Searches usage rules by a typed keyword and shows the matches in a paged list with
 * pull-to-refresh and load-more. A keyboard search stores the keyword and starts a refresh. The
 * refresh and load-more listeners then call refresh() or load(), which ask the presenter for a
 * page. The presenter answers through searchUserRuler or showErrorTip. curPage holds the page
 * being requested and curState the last page that arrived, and both callbacks read curPage to tell
 * a first page from a later one. While one kind of request runs, the other gesture is switched
 * off, and the reply turns it back on.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.feature.my.adapter.SearchRulerAdapter;
import com.welmenix.fumamall.feature.my.contract.SearchUserRulerContract;
import com.welmenix.fumamall.feature.my.model.SearchUserRulerModel;
import com.welmenix.fumamall.feature.my.preseenter.SearchRulerPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchUseRulerActivity extends BaseActivity<SearchRulerPresenter, SearchUserRulerModel> implements SearchUserRulerContract.view {

    @BindView(R.id.ll_search)
    ImageView mLlSearch;
    @BindView(R.id.ed_search)
    EditText mEtSearch;
    @BindView(R.id.fl_message)
    RelativeLayout mFlMessage;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    /**
     * Backing list handed to the adapter; after that the adapter's own data is what the screen
     * shows, since setNewData and addData change the adapter, not this field.
     */
    private List<SearchRulerBean> mSearchRulerBeen = new ArrayList<>();
    private SearchRulerAdapter mSearchRulerAdapter;
    /**
     * Keyword of the last accepted search, sent with every page request; it stays null until a
     * non-empty search is submitted.
     */
    private String keyword;
    /**
     * Page number of the request in flight, starting at 1; the callbacks compare it to 1 to choose
     * between replacing and appending rows.
     */
    private int curPage = 1;
    /**
     * Last page that came back with data; load() asks for the page after it, so a failed load-more
     * retries the same page instead of skipping one.
     */
    private int curState = 1;
    /**
     * Page size sent to the presenter; a reply shorter than this marks the end of the results.
     */
    private int size = 10;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ruler_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mSearchRulerBeen = new ArrayList<>();
        mSearchRulerAdapter = new SearchRulerAdapter(mSearchRulerBeen);
        // Empty view the adapter shows when the list has no rows; it offers the service phone
        // number and a link to leave a suggestion.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_use_ruler, null, false);
        TextView mTvTel = emptyView.findViewById(R.id.tv_tel);
        TextView mTvSuggest = emptyView.findViewById(R.id.tv_suggest);
        mTvTel.setText(UserSP.getServiceTel(this));
        mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; the number is read again from UserSP at click time.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + UserSP.getServiceTel(SearchUseRulerActivity.this));
                intent.setData(data);
                startActivity(intent);
            }
        });
        mTvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishSuggestActivity.class);
            }
        });
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The empty view starts hidden so no no-results page shows before the first search
        // returns; searchUserRuler makes it visible.
        emptyView.setVisibility(View.GONE);
        mSearchRulerAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mSearchRulerAdapter);
        // Opens the soft keyboard on the search box after 500 ms, giving the window time to be
        // laid out; the task cancels its own timer so it runs only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager)mEtSearch.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
            }
        }, 500);
    }

    @Override
    public void initEvent() {
        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new EditTextHolder(mEtSearch, mFrSearchDelete,null);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and an empty box gets a toast
                // with nothing sent. Every branch returns false, leaving the event to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showShortToast("请输入关键字");
                        return false;
                    }
                    CommonUtils.hideSoftInputFromWindow(SearchUseRulerActivity.this, mEtSearch);
                    keyword =mEtSearch.getText().toString();
                    // autoRefresh fires the refresh listener below, which resets to page 1 and
                    // sends the new keyword.
                    mRefreshLayout.autoRefresh();
                    return false;
                }
                return false;
            }
        });
        //列表点击
        mSearchRulerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, which setNewData and addData keep in line with
                // the rows on screen; the rule's oid goes out as "id" together with its title.
                startActivity(new Intent(SearchUseRulerActivity.this, RulerDetailActivity.class)
                        .putExtra("id", mSearchRulerAdapter.getData().get(position).getOid())
                        .putExtra("title", mSearchRulerAdapter.getData().get(position).getTitle()));
            }
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override

            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off while a first page loads, so a scroll cannot fetch a
                // later page of the old results; searchUserRuler or showErrorTip turn it back on.
                mSearchRulerAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        //上拉加载
        mSearchRulerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off during load-more and re-enabled by both callbacks.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a first-page error: hide the error panel, bring back the list and
                // start again from page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }


    public void refresh() {
        curPage = 1;
        mPresenter.searchUserRuler(keyword, curPage, size);
    }

    public void load() {
        // Example: after pages 1 and 2 arrived curState is 2, so this asks for page 3; if page 3
        // fails, curState stays 2 and the next load asks for 3 again.
        curPage = curState + 1;
        mPresenter.searchUserRuler(keyword, curPage, size);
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
        // A failed first page clears the list and swaps in the network-error panel with its retry
        // button; a failed later page keeps the rows and lets the adapter show its load-more
        // failure state.
        if (curPage == 1) {
            mSearchRulerAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mSearchRulerAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mSearchRulerAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void searchUserRuler(List<SearchRulerBean> rulerBeen) {
        // The empty view becomes visible only once a reply has arrived, so an empty result list
        // now shows the no-results page; rulerBeen must be non-null because its size is read
        // below.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Records the page that just arrived so load() builds on it.
        curState = curPage;
        if (curPage == 1) {
            mSearchRulerAdapter.setNewData(rulerBeen);
            // With size 10, a first page of 7 rows means there is nothing more, so load-more is
            // ended; exactly 10 rows leave it enabled.
            if (rulerBeen.size() < size) {
                mSearchRulerAdapter.loadMoreEnd(true);
            } else {
                mSearchRulerAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            // Later pages are appended, and the same short-page test decides whether another
            // load-more may follow.
            mSearchRulerAdapter.addData(rulerBeen);
            if (rulerBeen.size() < size) {
                mSearchRulerAdapter.loadMoreEnd(true);
            } else {
                mSearchRulerAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }
}
