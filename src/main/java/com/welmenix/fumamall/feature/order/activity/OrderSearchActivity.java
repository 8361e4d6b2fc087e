/*
 * Shows the order search history as tappable chips plus a two-column goods grid, and leads to the
 * search result screen. The history is requested from the presenter on every resume and comes back
 * through searchRecord, noSearchRecord or deleteSearchRecord, and each of these decides whether
 * the history block is visible. Tapping the search field opens the result screen empty, while
 * tapping a chip opens it with that term as the "content" extra. The delete icon opens a confirm
 * dialog that is built on first use, and its confirm button asks the presenter to clear all
 * history.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.adapter.GoodSecKillAdapter;
import com.welmenix.fumamall.feature.order.contract.SearchContentContract;
import com.welmenix.fumamall.feature.order.model.SearchContentModel;
import com.welmenix.fumamall.feature.order.presenter.SearchContentPresenter;
import com.welmenix.fumamall.widget.flowlayout.AutoFlowLayout;
import com.welmenix.fumamall.widget.flowlayout.FlowAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class OrderSearchActivity extends BaseActivity<SearchContentPresenter, SearchContentModel> implements SearchContentContract.view {
    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.fle_history)
    AutoFlowLayout mFleHistory;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    /**
     * Starts empty and is handed to the grid adapter; item clicks read the adapter's own data, not
     * this field.
     */
    private List<BrowserRecordBean> mBrowserRecordBeen;
    private GoodSecKillAdapter goodSecKillAdapter;
    private AlertDialog mDeleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBrowserRecordBeen = new ArrayList<>();
        goodSecKillAdapter = new GoodSecKillAdapter(mBrowserRecordBeen);
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleview.setAdapter(goodSecKillAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here instead of in initView reloads the chips each time this screen comes
        // back to the front, so they reflect any change made while another screen was on top.
        mPresenter.searchRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodSecKillAdapter.finishTime();
    }

    @Override
    public void initEvent() {
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is only a tap target here; it opens the result screen without a
                // "content" extra.
                startActivity(new Intent(OrderSearchActivity.this, OrderSearchResultActivity.class));
            }
        });
        goodSecKillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked record's commodity id is what the goods detail screen receives as
                // "id".
                startActivity(new Intent(OrderSearchActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", ((BrowserRecordBean) goodSecKillAdapter.getData().get(position)).getCommodityId()));
            }
        });
        //清空
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on first use and then reused, and the isShowing check keeps
                // a second tap from showing it again while it is open.
                if (mDeleteDialog == null) {
                    initDialog();
                }
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
            }
        });
        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void initDialog() {
        //dialog布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        mDeleteDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText("确认删除全部历史记录？");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks the presenter to delete; the history block is hidden later, when the
                // presenter reports back through deleteSearchRecord.
                mPresenter.deleteSearchRecord();
                mDeleteDialog.dismiss();
            }
        });
    }

    @Override
    public void searchRecord(final List<SearchRecordBean> bean) {
        // An empty list hides the history block. Otherwise the old chip views are cleared first,
        // so repeated resumes do not stack a second set of chips.
        if (bean.size() != 0) {
            mLlHistory.setVisibility(View.VISIBLE);
            mFleHistory.clearViews();
            // Each chip is built on demand from the final bean list, so its click reads the term
            // at the same position; for example, chip 2 opens the result screen with
            // bean.get(2).getName() as "content".
            mFleHistory.setAdapter(new FlowAdapter(bean) {
                @Override
                public View getView(final int position) {
                    View view = LayoutInflater.from(OrderSearchActivity.this).inflate(R.layout.item_search, null, false);
                    TextView mTvContent = view.findViewById(R.id.tv_content);
                    mTvContent.setText(bean.get(position).getName());
                    mTvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(OrderSearchActivity.this, OrderSearchResultActivity.class)
                                    .putExtra("content", bean.get(position).getName()));

                        }
                    });
                    return view;
                }
            });
        } else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void noSearchRecord(String bean) {
        // Reached when the presenter finds no history; the block is hidden just as it is for an
        // empty list.
        mLlHistory.setVisibility(View.GONE);
    }

    @Override
    public void deleteSearchRecord(String bean) {
        mLlHistory.setVisibility(View.GONE);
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
