/*
 * Shows the user's point balance and a paged history of score entries. The history loads through
 * pull-to-refresh and load-more on a BaseQuickAdapter. refresh reloads the balance and page 1, and
 * load asks for the page after the last one that returned data. The presenter answers through
 * scoreList or noScoreList. Refresh and load-more lock each other out: each listener disables the
 * other, and the callbacks turn it back on.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.feature.my.adapter.MyScoreAdapter;
import com.welmenix.fumamall.feature.my.contract.MyScoreContract;
import com.welmenix.fumamall.feature.my.model.MyScoreModel;
import com.welmenix.fumamall.feature.my.preseenter.MyScorePresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivity<MyScorePresenter, MyScoreModel> implements MyScoreContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.btn_exchange)
    Button mBtnExchange;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MyScoreAdapter mMyScoreAdapter;
    private List<ScorelistResponse> mScorelistResponses;
    /**
     * curPage is the page last requested and curState the last page that returned data. For
     * example, after page 2 loads, curState is 2 and load asks for 3; if page 3 fails, curState
     * stays 2, so the retry asks for 3 again.
     */
    private int curPage = 1;
    private int curState = 1;
    /**
     * Page size; a page shorter than 10 items counts as the last one.
     */
    private int size = 10;
    @Override
    public int getLayoutId() {
        return R.layout.act_my_score;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        mTvIntegral.setTypeface(typeFace);
        mScorelistResponses = new ArrayList<>();
        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_score_explain);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The toolbar inflates only the score-explain menu, so any item opens the
                // description screen.
                startActivity(ScoreDescActivity.class);
                return false;
            }
        });
        mMyScoreAdapter = new MyScoreAdapter(mScorelistResponses);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mMyScoreAdapter);
        // Shows the cached balance until myScore returns the server value.
        mTvIntegral.setText(UserSP.getIntegral(this));
        // autoRefresh fires the OnRefreshListener, so the first load goes through refresh().
        mRefreshLayout.autoRefresh();
    }
    public void refresh(){
        mPresenter.myScore();
        curPage = 1;
        mPresenter.scoreList(curPage, size);
    }
    public void load(){
        // The next page is computed from curState rather than curPage, so a failed page is
        // requested again instead of being skipped.
        curPage = curState + 1;
        mPresenter.scoreList(curPage, size);
    }
    @Override
    public void initEvent() {
        mMyScoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Disables load-more so a page-2 request cannot overlap the page-1 reload;
                // scoreList or noScoreList turns it back on.
                mMyScoreAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mMyScoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);
        mBtnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ScoreMallActivity.class);
            }
        });
    }

    @Override
    public void scoreList(List<ScorelistResponse> responses) {
        // A page is recorded as loaded only here, on success.
        curState = curPage;
        if (curPage == 1) {
            mMyScoreAdapter.setNewData(responses);
            mRefreshLayout.finishRefresh(0);
            // Example: 7 items is less than 10, so load-more ends; exactly 10 keeps it enabled.
            if (responses.size() < size) {
                mMyScoreAdapter.loadMoreEnd(true);
            } else {
                mMyScoreAdapter.setEnableLoadMore(true);
            }
        } else {
            mMyScoreAdapter.addData(responses);
            if (responses.size() < size) {
                mMyScoreAdapter.loadMoreEnd(true);
            } else {
                mMyScoreAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noScoreList(String responses) {
        if (curPage == 1) {
            // An empty first page clears the list.
            mMyScoreAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mMyScoreAdapter.setEnableLoadMore(true);
        } else {
            // Marks the load as failed; refresh is turned back on because the load-more listener
            // disabled it.
            mMyScoreAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void myScore(String bean) {
        // Persists the balance so initView can show it on the next visit.
        UserSP.setIntegral(this,bean);
        mTvIntegral.setText(bean);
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
