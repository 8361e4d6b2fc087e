/*
 * Shows a paged feed of discover items that the user can view as a one-column list or a two-column
 * staggered grid. Two adapters hold the same items in the same order, so every change is written
 * to both and one shared index, selPosition, points at the same item in either. Pull-to-refresh
 * and load-more ask the presenter for a page, and results come back through discoverList or
 * noDiscoverList. curPage holds the page being requested and curState the last page that arrived.
 * Praise and collect taps reach the presenter only when a token is stored, and their callbacks
 * update the item at selPosition in both adapters.
 */
package com.welmenix.fumamall.feature.discover.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.discover.adapter.DiscoverListAdapter;
import com.welmenix.fumamall.feature.discover.adapter.DiscoverStraggeAdapter;
import com.welmenix.fumamall.feature.discover.contract.DiscoverContract;
import com.welmenix.fumamall.feature.discover.model.DiscoverModel;
import com.welmenix.fumamall.feature.discover.presenter.DiscoverPresenter;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.utils.UserSP;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFra extends BaseFragment<DiscoverPresenter, DiscoverModel> implements DiscoverContract.view {

    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.iv_change_mode)
    ImageView mIvChangeMode;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    /**
     * Display mode: 1 is the linear list, 2 is the staggered grid; onClick swaps between them.
     */
    private int mode = 1;

    /**
     * Page number sent with the current request; refresh resets it to 1, and load sets it one past
     * curState.
     */
    private int curPage = 1;
    /**
     * Last page that came back successfully; it is only updated in discoverList, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int curState = 1;
    /**
     * Page size sent to the presenter; a response shorter than this marks the end of the feed.
     */
    private int size = 10;
    private DiscoverListAdapter mDiscoverListAdapter;
    private DiscoverStraggeAdapter mDiscoverStraggeAdapter;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private List<DiscoverBean> mDiscoverBeen;
    /**
     * Adapter position of the last tapped item, set by every click listener and read later by
     * onActivityResult and the presenter callbacks; it assumes both adapters still hold that item
     * at the same index.
     */
    private int selPosition;
    /**
     * Separate placeholders are inflated because each adapter gets its own empty view.
     */
    private View emptyView;
    private View emptyView1;

    public static DiscoveryFra getInstance() {
        return new DiscoveryFra();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mDiscoverBeen = new ArrayList<>();
        mDiscoverListAdapter = new DiscoverListAdapter(mDiscoverBeen);
        mDiscoverStraggeAdapter = new DiscoverStraggeAdapter(mDiscoverBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both placeholders start hidden so the no-data view does not flash before the first
        // response; discoverList makes them visible once data has arrived.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
        emptyView.setVisibility(View.GONE);
        emptyView1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
        emptyView1.setVisibility(View.GONE);
        mDiscoverListAdapter.setEmptyView(emptyView);
        mDiscoverStraggeAdapter.setEmptyView(emptyView1);
        mRecycleview.setAdapter(mDiscoverListAdapter);
        // Starts the first load through the refresh listener registered in initEvent.
        mRefreshLayout.autoRefresh();
    }

    public void refresh() {
        curPage = 1;
        mPresenter.discoverList(curPage, size);
    }

    public void load() {
        // Example: after page 2 succeeds, curState is 2, so the next load asks for page 3.
        curPage = curState + 1;
        mPresenter.discoverList(curPage, size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the detail screen opened with request code 10 by the item-click
        // listeners are handled; the collected flag is set in both adapters so the list and grid
        // stay consistent.
        if (requestCode == 10 && resultCode == 15) {
            // 收藏成功
            mDiscoverStraggeAdapter.getData().get(selPosition).setCollected(true);
            mDiscoverListAdapter.getData().get(selPosition).setCollected(true);
            mDiscoverStraggeAdapter.notifyDataSetChanged();
            mDiscoverListAdapter.notifyDataSetChanged();
        } else if (requestCode == 10 && resultCode == 14) {
            // 取消收藏
            mDiscoverStraggeAdapter.getData().get(selPosition).setCollected(false);
            mDiscoverListAdapter.getData().get(selPosition).setCollected(false);
            mDiscoverStraggeAdapter.notifyDataSetChanged();
            mDiscoverListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvent() {
        mDiscoverListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                // The detail screen gets the item's id, collected state, title and content, and
                // its result is routed back to onActivityResult with code 10.
                startActivityForResult((new Intent(getActivity(), ContentDetailActivity.class)).putExtra("id", mDiscoverListAdapter.getData().get(position).getOid()).putExtra("state", mDiscoverListAdapter.getData().get(position).isCollected())
                        .putExtra("title", mDiscoverListAdapter.getData().get(position).getTitle())
                        .putExtra("content", mDiscoverListAdapter.getData().get(position).getContent()), 10);
            }
        });
        mDiscoverStraggeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                startActivityForResult((new Intent(getActivity(), ContentDetailActivity.class)).putExtra("id", mDiscoverStraggeAdapter.getData().get(position).getOid())
                        .putExtra("state", mDiscoverStraggeAdapter.getData().get(position).isCollected())
                        .putExtra("title", mDiscoverStraggeAdapter.getData().get(position).getTitle())
                        .putExtra("content", mDiscoverStraggeAdapter.getData().get(position).getContent()), 10);
            }
        });
        mDiscoverListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                // Without a stored token the user is sent to the login guide and nothing reaches
                // the presenter.
                if (TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginGuideActivity.class));
                } else {
                    if (view.getId() == R.id.cb_like) {
                        // A second praise is refused here with a tip, so savePraise is only
                        // requested for items not yet praised.
                        if (mDiscoverListAdapter.getData().get(position).isPraised()) {
                            showErrorTip("请勿重复点赞");
                        } else {
                            mPresenter.savePraise(mDiscoverListAdapter.getData().get(position).getOid());
                        }
                    } else {
                        // Any child view other than the like box toggles the collected state:
                        // collected items are cancelled, others are saved.
                        if (mDiscoverListAdapter.getData().get(position).isCollected()) {
                            mPresenter.cancelCollect(mDiscoverListAdapter.getData().get(position).getOid());
                        } else {
                            mPresenter.saveCollect(mDiscoverListAdapter.getData().get(position).getOid());
                        }
                    }
                }
            }
        });
        mDiscoverStraggeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same logic as the list adapter's child-click handler, reading from the grid
                // adapter's data.
                selPosition = position;
                if (TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginGuideActivity.class));
                } else {
                    if (view.getId() == R.id.cb_like) {
                        if (mDiscoverStraggeAdapter.getData().get(position).isPraised()) {
                            showErrorTip("请勿重复点赞");
                        } else {
                            mPresenter.savePraise(mDiscoverStraggeAdapter.getData().get(position).getOid());
                        }
                    } else {
                        if (mDiscoverStraggeAdapter.getData().get(position).isCollected()) {
                            mPresenter.cancelCollect(mDiscoverStraggeAdapter.getData().get(position).getOid());
                        } else {
                            mPresenter.saveCollect(mDiscoverStraggeAdapter.getData().get(position).getOid());
                        }
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off during a refresh so a page request cannot overlap it;
                // discoverList turns it back on or ends it.
                mDiscoverListAdapter.setEnableLoadMore(false);
                mDiscoverStraggeAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mDiscoverListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off during load-more for the same reason; both result
                // callbacks turn it back on for later pages.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mDiscoverStraggeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button undoes the page-1 failure state from noDiscoverList:
                // placeholders hidden, error panel hidden, list shown again, then a fresh refresh.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                if (emptyView1.getVisibility() == View.VISIBLE) {
                    emptyView1.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_discover;
    }

    @OnClick(R.id.iv_change_mode)
    public void onClick() {
        // Both adapters share the same items, so switching layout manager and adapter keeps the
        // loaded content and its scroll-independent state such as praise and collect flags.
        if (mode == 1) {
            mIvChangeMode.setImageResource(R.mipmap.ic_align);
            // Two vertical columns with items of uneven height.
            mRecycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mRecycleview.setAdapter(mDiscoverStraggeAdapter);
            mode = 2;
        } else {
            mIvChangeMode.setImageResource(R.mipmap.ic_sort);
            mode = 1;
            mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecycleview.setAdapter(mDiscoverListAdapter);
        }
    }

    @Override
    public void discoverList(List<DiscoverBean> discoverBeen) {
        // Placeholders become visible from now on, so an empty first page shows the no-data view
        // inside whichever adapter is active.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (emptyView1.getVisibility() == View.GONE) {
            emptyView1.setVisibility(View.VISIBLE);
        }
        // Records that the requested page arrived; load builds the next page number from this.
        curState = curPage;
        if (curPage == 1) {
            mDiscoverListAdapter.setNewData(discoverBeen);
            // The grid adapter receives its own ArrayList copy of page 1, while later pages are
            // added to both adapters.
            mDiscoverStraggeAdapter.setNewData(new ArrayList<>(discoverBeen));
            // Example: with size 10, a first page of 7 items ends load-more at once, while 10
            // items enables it for page 2.
            if (discoverBeen.size() < size) {
                mDiscoverStraggeAdapter.loadMoreEnd(true);
                mDiscoverListAdapter.loadMoreEnd(true);
            } else {
                mDiscoverStraggeAdapter.setEnableLoadMore(true);
                mDiscoverListAdapter.setEnableLoadMore(true);
            }
            // Refresh finishes with no delay; load-more was switched off by the refresh listener
            // and is reset just above.
            mRefreshLayout.finishRefresh(0);
        } else {
            mDiscoverListAdapter.addData(discoverBeen);
            mDiscoverStraggeAdapter.addData(discoverBeen);
            // Same end-of-feed test for later pages: fewer than size items ends loading, a full
            // page lets the next load-more fire.
            if (discoverBeen.size() < size) {
                mDiscoverListAdapter.loadMoreEnd(true);
                mDiscoverStraggeAdapter.loadMoreEnd(true);
            } else {
                mDiscoverStraggeAdapter.loadMoreComplete();
                mDiscoverListAdapter.loadMoreComplete();
            }
            // Re-enables pull-to-refresh, which the load-more listener disabled.
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noDiscoverList(String msg) {
        // A failed first page clears both adapters and replaces the refresh layout with the
        // network-error panel until the retry button is pressed.
        if (curPage == 1) {
            mDiscoverListAdapter.setNewData(null);
            mDiscoverStraggeAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mDiscoverListAdapter.setEnableLoadMore(true);
            mDiscoverStraggeAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            // A failed later page shows the adapters' load-more failure state and keeps the
            // already loaded items.
            mDiscoverListAdapter.loadMoreFail();
            mDiscoverStraggeAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void savePraise(String bean) {
        // The praised flag is read before it is changed and decides the direction: already praised
        // decrements the count, otherwise it increments.
        DiscoverBean discoverBean = mDiscoverStraggeAdapter.getData().get(selPosition);
        if (discoverBean.isPraised()) {
            // 用户取消点赞
            mDiscoverStraggeAdapter.getData().get(selPosition).setPraised(false);
            mDiscoverListAdapter.getData().get(selPosition).setPraised(false);
            // The count is kept as a string, so it is parsed, decremented and turned back into
            // text; the list adapter then copies the grid adapter's new value.
            mDiscoverStraggeAdapter.getData().get(selPosition).setPraiseAmount((Integer.parseInt(discoverBean.getPraiseAmount()) - 1) + "");
            mDiscoverListAdapter.getData().get(selPosition).setPraiseAmount(mDiscoverStraggeAdapter.getData().get(selPosition).getPraiseAmount());
        } else {
            // 用户点赞
            mDiscoverStraggeAdapter.getData().get(selPosition).setPraised(true);
            mDiscoverListAdapter.getData().get(selPosition).setPraised(true);
            // An empty count is treated as zero, so the first praise shows "1"; otherwise, for
            // example, "5" becomes "6".
            if (TextUtils.isEmpty(discoverBean.getPraiseAmount())) {
                mDiscoverStraggeAdapter.getData().get(selPosition).setPraiseAmount("1");
                mDiscoverListAdapter.getData().get(selPosition).setPraiseAmount("1");
            } else {
                mDiscoverStraggeAdapter.getData().get(selPosition).setPraiseAmount((Integer.parseInt(discoverBean.getPraiseAmount()) + 1) + "");
                mDiscoverListAdapter.getData().get(selPosition).setPraiseAmount(mDiscoverStraggeAdapter.getData().get(selPosition).getPraiseAmount());
            }
        }
        // Both adapters are refreshed because either one may be on screen depending on the mode.
        mDiscoverStraggeAdapter.notifyDataSetChanged();
        mDiscoverListAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveCollect(String bean) {
        // Marks the item at selPosition as collected in both adapters after the presenter reports
        // success.
        mDiscoverStraggeAdapter.getData().get(selPosition).setCollected(true);
        mDiscoverListAdapter.getData().get(selPosition).setCollected(true);
        mDiscoverStraggeAdapter.notifyDataSetChanged();
        mDiscoverListAdapter.notifyDataSetChanged();
        showShortToast("资讯已收藏");
    }

    @Override
    public void cancelCollect(String bean) {
        // Clears the collected flag in both adapters so the next child tap on this item saves the
        // collection again.
        mDiscoverStraggeAdapter.getData().get(selPosition).setCollected(false);
        mDiscoverListAdapter.getData().get(selPosition).setCollected(false);
        mDiscoverStraggeAdapter.notifyDataSetChanged();
        mDiscoverListAdapter.notifyDataSetChanged();
        showShortToast("资讯取消收藏");
    }

    @Override
    public void showLoading(String title) {
        // Loading and stopping are shown through the base fragment's progress dialog; the title
        // argument is not used.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Error tips are shown as short toasts, including the duplicate-praise message from the
        // child-click listeners.
        showShortToast(msg);
    }
}
