/*
 * Shows a paged list of evaluations for the item whose "id" arrives in the launching Intent, with
 * pull-to-refresh and scroll-to-load-more. A refresh asks for page 1 and a load-more asks for page
 * curState+1; both go through the presenter, which answers with evaluateBean on success or
 * showErrorTip on failure. curPage holds the page last requested and curState the page last
 * received. While one gesture runs, the other is switched off, and the callbacks switch it back
 * on.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.feature.home.adapter.EvaluateAdapter;
import com.welmenix.fumamall.feature.home.contract.EvaluateContract;
import com.welmenix.fumamall.feature.home.model.EvaluateModel;
import com.welmenix.fumamall.feature.home.presenter.EvaluatePresenter;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EvalusteActivity extends BaseActivity<EvaluatePresenter,EvaluateModel> implements EvaluateContract.view {
    private List<EvaluateBean> list;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Page of the latest request; the callbacks read it to tell a first page, which replaces the
     * list, from a later page, which is appended.
     */
    private int curPage=1;
    private String id;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;


    /**
     * Last page that arrived successfully, set only in evaluateBean. If pages 1 and 2 loaded and
     * page 3 failed, this stays 2, so the next load() asks for page 3 again.
     */
    private int curState=1;
    /**
     * Page size sent to the presenter; a returned list shorter than this is treated as the last
     * page.
     */
    private int size=10;
    private View emptyView;
    @Override
    public int getLayoutId() {
        return R.layout.act_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        id=getIntent().getStringExtra("id");
        setup("全部评价", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        list=new ArrayList<>();

        mEvaluateAdapter=new EvaluateAdapter(list);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        emptyView=LayoutInflater.from(this).inflate(R.layout.empty_evaluate,null,false);
        // Kept hidden until the first successful response makes it visible, so the empty layout is
        // not shown before any data has come back.
        emptyView.setVisibility(View.GONE);
        mEvaluateAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mEvaluateAdapter);

        // Starts the first load through the refresh listener registered in initEvent, which
        // requests page 1.
        mRefreshLayout.autoRefresh();
    }

    public void refresh(){
        curPage=1;
        mPresenter.evaluateBean(id,curPage,size);
    }
    public void load(){
        // request the page after the last one loaded successfully
        curPage=curState+1;
        mPresenter.evaluateBean(id,curPage,size);
    }
    @Override
    public void initEvent() {
        mEvaluateAdapter.setOnClickListener(new EvaluateAdapter.onClickListener() {
            @Override
            public void clickListener(int selPos, int position) {
                // selPos picks the evaluation in the adapter data whose picture list is previewed;
                // position is passed on unchanged.
                Intent intent=new Intent(EvalusteActivity.this, PictureExternalPreviewActivity.class);
                intent.putExtra("previewSelectList",
                        mEvaluateAdapter.getData().get(selPos).getPicUrlList());
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is off during a refresh so the two requests do not overlap;
                // evaluateBean or showErrorTip turns it back on.
                mEvaluateAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mEvaluateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is off while a further page loads; both callbacks re-enable it on the
                // load-more path.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        },mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error panel: hides the empty view, brings the list back, and
                // reruns the page-1 load.
                if (emptyView.getVisibility()==View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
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

        // On a failed first page the list is cleared and the error panel replaces it. On a failed
        // later page the adapter marks load-more as failed, and curState is unchanged, so the same
        // page is requested again.
        if (curPage==1){
            mEvaluateAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mEvaluateAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else {
            mEvaluateAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void evaluateBean(List<EvaluateBean> evaluateBeen) {
        if (emptyView.getVisibility()==View.GONE){
            emptyView.setVisibility(View.VISIBLE);
        }
        // Only a successful page advances curState.
        curState=curPage;
            if (curPage==1){
                mEvaluateAdapter.setNewData(evaluateBeen);
                // With size 10, seven items end paging with no further requests. Exactly ten
                // enables load-more, so a final full page leads to one more request that returns
                // fewer items.
                if (evaluateBeen.size()<size){
                    mEvaluateAdapter. loadMoreEnd(true);

                }else {
                    mEvaluateAdapter.setEnableLoadMore(true);
                }
                // Ends the refresh animation.
                mRefreshLayout.finishRefresh(0);
            }else {
                mEvaluateAdapter.addData(evaluateBeen);
                if (evaluateBeen.size()<size){
                    mEvaluateAdapter. loadMoreEnd(true);

                }else {
                    mEvaluateAdapter.loadMoreComplete();
                }
                mRefreshLayout.setEnableRefresh(true);
            }



    }

}
