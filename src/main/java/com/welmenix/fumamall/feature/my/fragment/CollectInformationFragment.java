/*
 * Shows the user's saved content items as a paged list with pull-to-refresh and load-more, and
 * lets them open or unsave an item. Both gestures call CollectionPresenter.collectContent, which
 * answers through collectContent on success or noCollectContent on failure. curPage holds the page
 * in flight and curState the last page that arrived. Refresh and load-more are kept apart: each
 * disables the other when it starts, and the result callbacks re-enable it. Unsaving goes through
 * a lazily built confirm dialog, then the presenter's cancelCollect, then the cancelCollect
 * callback, which drops the row.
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
import com.welmenix.fumamall.bean.event.InfoEvent;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.my.adapter.CollectInformationAdapter;
import com.welmenix.fumamall.feature.my.contract.CollectionContract;
import com.welmenix.fumamall.feature.my.model.CollectionModel;
import com.welmenix.fumamall.feature.my.preseenter.CollectionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectInformationFragment extends BaseFragment<CollectionPresenter, CollectionModel>
        implements CollectionContract.view {
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    private CollectInformationAdapter mCollectInformationAdapter;
    private List<CollectContentBean> mCollectContentBeen;
    /**
     * Placeholder the adapter shows when its list is empty; its button posts InfoEvent and closes
     * the host activity.
     */
    private View emptyView;
    /**
     * Page number of the request in flight; 1 means a refresh, anything higher a load-more.
     */
    private int curPage = 1;
    // last page that loaded successfully; the next load continues from it
    private int curState = 1;
    /**
     * Page size sent to the presenter; a reply with fewer rows than this is taken as the last
     * page.
     */
    private int size = 10;
    private AlertDialog mDialog;
    /**
     * Adapter position of the last tapped child view, read later by the confirm button and by
     * onActivityResult.
     */
    private int selPosition;
    // the item whose cancel request was last sent
    private CollectContentBean mCancelBean;

    public static CollectInformationFragment getInstance() {
        return new CollectInformationFragment();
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
        mCollectContentBeen = new ArrayList<>();
        mCollectInformationAdapter = new CollectInformationAdapter(mCollectContentBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_collect_info, null, false);
        Button mBtnSave = emptyView.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new InfoEvent());
                getActivity().finish();
            }
        });
        // Kept GONE until the first successful reply, so the placeholder does not appear while the
        // first request is still pending.
        emptyView.setVisibility(View.GONE);
        mCollectInformationAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mCollectInformationAdapter);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void collectCommodity(List<CollectCommodityBean> been) {

    }

    @Override
    public void noCollectCommodity(String been) {

    }

    @Override
    public void collectContent(List<CollectContentBean> been) {
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Only a successful reply advances curState; a failed load-more leaves it unchanged, so
        // the next load() asks for the same page again.
        curState = curPage;
        if (curPage == 1) {
            mCollectInformationAdapter.setNewData(been);
            // With size 10, a first page of 7 rows ends paging at once, while a full 10 rows turns
            // load-more on for page 2.
            if (been.size() < size) {
                mCollectInformationAdapter.loadMoreEnd(true);
            } else {
                mCollectInformationAdapter.setEnableLoadMore(true);
            }
            // Zero delay closes the refresh header right away.
            mRefreshLayout.finishRefresh(0);
        } else {
            mCollectInformationAdapter.addData(been);
            if (been.size() < size) {
                mCollectInformationAdapter.loadMoreEnd(true);
            } else {
                mCollectInformationAdapter.loadMoreComplete();
            }
            // Undoes the setEnableRefresh(false) done when this load-more started.
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noCollectContent(String been) {
        // A failed first page clears the list and swaps the whole refresh layout for the
        // network-error panel, whose retry button restores it.
        if (curPage == 1) {
            mCollectInformationAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mCollectInformationAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            // Shows the adapter's failed-load footer; curPage stays one past curState, so a retry
            // repeats this page.
            mCollectInformationAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void cancelCollect(String been) {
        // Removes the item that was confirmed, wherever it sits in the list now.
        int index = mCollectInformationAdapter.getData().indexOf(mCancelBean);
        // A negative index means the bean is not in the current list, and then nothing is removed.
        if (index >= 0) {
            mCollectInformationAdapter.remove(index);
        }
        showShortToast("取消收藏成功");
    }

    public void refresh() {
        // Example: after pages 1 to 3 have loaded, curState is 3; this asks for page 1 and, on
        // success, sets curState back to 1.
        curPage = 1;
        mPresenter.collectContent(curPage, size);
    }

    public void load() {
        // Example: curState 2 makes this request page 3.
        curPage = curState + 1;
        mPresenter.collectContent(curPage, size);
    }

    /**
     * Built once, on the first cancel tap in initEvent; the same dialog and listeners serve every
     * later cancel.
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
                // The row is looked up from selPosition at confirm time and kept in mCancelBean,
                // so the callback searches for this bean instead of relying on a position.
                CollectContentBean collectContentBean = mCollectInformationAdapter.getData().get(selPosition);
                mCancelBean = collectContentBean;
                // This screen passes "1" as the second argument; the product screen passes "0".
                mPresenter.cancelCollect(collectContentBean.getCollectId(), "1");
                mDialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen opened with request code 10 returns result code 14, the row it
        // was opened from, found by selPosition, is removed.
        if (requestCode == 10 && resultCode == 14) {
            mCollectInformationAdapter.remove(selPosition);
        }
    }

    @Override
    public void initEvent() {
        mCollectInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                // Tapping the content view opens the detail screen only for items whose state is
                // "1"; any other child view opens the unsave dialog.
                if (view.getId() == R.id.content) {
                    CollectContentBean collectContentBean = mCollectInformationAdapter.getData().get(position);
                    if ("1".equals(collectContentBean.getState())) {
                        startActivityForResult(new Intent(getActivity(), ContentDetailActivity.class)
                                .putExtra("id", collectContentBean.getCollectId())
                                .putExtra("state", true)
                                .putExtra("title", collectContentBean.getContentName())
                                .putExtra("content", collectContentBean.getContentStr())
                                , 10);
                    }
                } else {
                    // The isShowing check keeps a second tap from showing the dialog twice.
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
                // Load-more is switched off while refreshing; the page-1 result callbacks decide
                // whether to turn it back on.
                mCollectInformationAdapter.setEnableLoadMore(false);
                refresh();
            }
        });

        mCollectInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is switched off while a page loads; both result callbacks re-enable it.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the placeholder so it cannot appear before the retried request answers,
                // then restores the list and triggers a refresh, which runs refresh().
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
     * The title argument is ignored.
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
