/*
 * Shows the user's saved products as a paged list with pull-to-refresh and load-more, and lets
 * them open a product or unsave it. Both gestures call CollectionPresenter.collectCommodity, whose
 * replies arrive in collectCommodity or noCollectCommodity. curPage and curState track the page
 * requested and the last page received. While one gesture runs, the other is disabled until its
 * reply arrives. An unsave passes through a lazily built confirm dialog, the presenter's
 * cancelCollect and the cancelCollect callback, which removes the row at cancelPosition; the empty
 * placeholder opens SearchActivity instead.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.SearchActivity;
import com.welmenix.fumamall.feature.my.adapter.CollectProductAdapter;
import com.welmenix.fumamall.feature.my.contract.CollectionContract;
import com.welmenix.fumamall.feature.my.model.CollectionModel;
import com.welmenix.fumamall.feature.my.preseenter.CollectionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectProductFragment extends BaseFragment<CollectionPresenter, CollectionModel>
        implements CollectionContract.view {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;

    private CollectProductAdapter mCollectProductAdapter;
    private List<CollectCommodityBean> mCollectCommodityBeen;
    private View emptyView;
    /**
     * Page being requested; 1 replaces the list, higher values append to it.
     */
    private int curPage = 1;
    // last page that loaded successfully; the next load continues from it
    private int curState = 1;
    /**
     * Rows per page; a shorter reply marks the end of the list.
     */
    private int size = 10;
    /**
     * Position of the last tapped child view of a row.
     */
    private int selPosition;
    /**
     * Copy of selPosition taken when the cancel is confirmed, so a later tap that changes
     * selPosition before the reply does not change which row is removed.
     */
    private int cancelPosition;
    private AlertDialog mDialog;

    public static CollectProductFragment getInstance() {
        return new CollectProductFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mCollectCommodityBeen = new ArrayList<>();
        mCollectProductAdapter = new CollectProductAdapter(mCollectCommodityBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated with no parent; the adapter takes it over through setEmptyView.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_collect, null, false);
        Button mBtnSave = emptyView.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        // Stays hidden until a reply arrives, so an empty list does not flash the placeholder
        // during the first load.
        emptyView.setVisibility(View.GONE);
        mCollectProductAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mCollectProductAdapter);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void collectCommodity(List<CollectCommodityBean> been) {
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Records the page that just arrived; load() continues from it.
        curState = curPage;
        if (curPage == 1) {
            mCollectProductAdapter.setNewData(been);
            // Example: with size 10, 4 rows on page 1 stop paging, while 10 rows enable loading
            // page 2.
            if (been.size() < size) {
                mCollectProductAdapter.loadMoreEnd(true);
            } else {
                mCollectProductAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            // Appends after the rows already shown instead of replacing them.
            mCollectProductAdapter.addData(been);
            if (been.size() < size) {
                mCollectProductAdapter.loadMoreEnd(true);
            } else {
                mCollectProductAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noCollectCommodity(String been) {
        // A first-page failure empties the list and shows the network-error panel in place of the
        // whole refresh layout.
        if (curPage == 1) {
            mCollectProductAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mCollectProductAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            // On a later page, curState is left as it was, so the next load() requests this page
            // again.
            mCollectProductAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void collectContent(List<CollectContentBean> been) {

    }

    @Override
    public void noCollectContent(String been) {

    }

    @Override
    public void cancelCollect(String been) {
        // Removes the row stored in cancelPosition, which is captured when the cancel is
        // confirmed.
        mCollectProductAdapter.remove(cancelPosition);
        showShortToast("取消收藏成功");
    }

    public void refresh() {
        // Example: on success curState becomes 1, so the next load() asks for page 2.
        curPage = 1;
        mPresenter.collectCommodity(curPage, size);
    }

    public void load() {
        // Example: after page 4 succeeds, curState is 4 and this requests page 5.
        curPage = curState + 1;
        mPresenter.collectCommodity(curPage, size);
    }

    /**
     * Called once from initEvent when mDialog is still null; later cancels reuse the dialog.
     */
    public void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null, false);
        mDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText("确认要取消收藏吗？");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy is taken before the request, so cancelCollect removes this row.
                cancelPosition = selPosition;
                CollectCommodityBean collectCommodityBean = mCollectProductAdapter.getData().get(cancelPosition);
                // The product screen passes "0" as the second argument; the content screen passes
                // "1".
                mPresenter.cancelCollect(collectCommodityBean.getCollectId(), "0");
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When GoodsDetailActivity, opened with request code 12, returns result code 13, the row
        // at selPosition is removed.
        if (requestCode == 12 && resultCode == 13) {
            mCollectProductAdapter.remove(selPosition);
        }
    }

    @Override
    public void initEvent() {
        mCollectProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                if (view.getId() == R.id.content) {
                    // Only items whose state is "1" open the detail screen; other items ignore
                    // taps on the content view.
                    if ("1".equals(mCollectProductAdapter.getData().get(position).getState())) {
                        startActivityForResult(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("id", mCollectProductAdapter.getData().get(position).getCollectId()), 12);
                    }
                } else {
                    // Every child view other than the content view opens the cancel dialog, which
                    // is created on first use.
                    if (mDialog == null) {
                        initDialog();
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is paused during a refresh so the two requests do not overlap.
                mCollectProductAdapter.setEnableLoadMore(false);
                refresh();
            }
        });

        mCollectProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is paused during a load-more and is re-enabled in either result
                // callback.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the views to their loading state and triggers a refresh, which calls
                // refresh() again for page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * The title argument is not used.
     */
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
