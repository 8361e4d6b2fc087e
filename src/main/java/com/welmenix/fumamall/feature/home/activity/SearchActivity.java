/*
 * Search landing screen with three sections, each filled by a SearchContentPresenter callback:
 * recently browsed goods in a two-column grid, hot labels, and search history. Browsing records
 * and hot labels are requested once in initView, while history is requested on every onResume.
 * Tapping the search box, a label or a history entry opens SearchResultActivity, and label and
 * history entries pass their name as the "content" extra. Tapping a browsed good opens its detail
 * screen. Each section hides itself when its list is empty or its request reports nothing, and the
 * trash icon asks for confirmation before deleting all history.
 */
package com.welmenix.fumamall.feature.home.activity;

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
import com.welmenix.fumamall.bean.response.HotLabelBean;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.home.adapter.GoodSecKillAdapter;
import com.welmenix.fumamall.feature.home.contract.SearchContentContract;
import com.welmenix.fumamall.feature.home.model.SearchContentModel;
import com.welmenix.fumamall.feature.home.presenter.SearchContentPresenter;
import com.welmenix.fumamall.widget.flowlayout.AutoFlowLayout;
import com.welmenix.fumamall.widget.flowlayout.FlowAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchContentPresenter, SearchContentModel> implements SearchContentContract.view {

    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_see)
    LinearLayout mLlSee;
    @BindView(R.id.fle_hot)
    AutoFlowLayout mFleHot;
    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;
    @BindView(R.id.fle_history)
    AutoFlowLayout mFleHistory;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.recycleview_recommand)
    RecyclerView mRecycleviewRecommand;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    /**
     * Grid adapter for the browsed goods; browserRecord() replaces its data with each reply.
     */
    private GoodSecKillAdapter goodSecKillAdapter;
    private List<BrowserRecordBean> mBrowserRecordBeen;
    /**
     * Built lazily by initDialog() on the first trash-icon click and reused after that.
     */
    private AlertDialog mDeleteDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBrowserRecordBeen = new ArrayList<>();

        // Nested scrolling is off so the grid scrolls with the enclosing layout instead of on its
        // own.
        mRecycleviewRecommand.setNestedScrollingEnabled(false);
        goodSecKillAdapter = new GoodSecKillAdapter(mBrowserRecordBeen);
        mRecycleviewRecommand.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleviewRecommand.setAdapter(goodSecKillAdapter);
        mRecycleviewRecommand.setFocusable(false);

        // Browsing records and hot labels are fetched only here, once per screen instance.
        mPresenter.browserRecord();
        mPresenter.hotLabel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's finishTime() runs after the base class has torn the activity down.
        goodSecKillAdapter.finishTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded each time the screen comes back to the front, so returning from a
        // results screen shows the new history.
        mPresenter.searchRecord();
    }

    @Override
    public void initEvent() {
        // The search box only opens SearchResultActivity, with no "content" extra.
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class));

            }
        });

        goodSecKillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail of the tapped good, using its commodity id as the "id" extra.
                startActivity(new Intent(SearchActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", goodSecKillAdapter.getData().get(position).getCommodityId())
                );
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first click only; isShowing() stops a second show()
                // while it is open.
                if (mDeleteDialog == null) {
                    initDialog();
                }
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        mDeleteDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        TextView tvTips = view.findViewById(R.id.tv_tips);
        // Reuses the shared delete layout with a prompt about clearing all history.
        tvTips.setText("确认删除全部历史记录？");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in deleteSearchRecord(), which hides the history section.
                mPresenter.deleteSearchRecord();
                mDeleteDialog.dismiss();
            }
        });
    }

    @Override
    public void searchRecord(List<SearchRecordBean> records) {
        // An empty list hides the section instead of showing an empty flow layout.
        if (records.size() != 0) {
            mLlHistory.setVisibility(View.VISIBLE);
            // Old chips are cleared first because this runs on every onResume; without it each
            // return to the screen would add the history again.
            mFleHistory.clearViews();
            mFleHistory.setAdapter(new FlowAdapter(records) {
                @Override
                public View getView(int position) {
                    // One chip per record; its click searches for that record's name.
                    final View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null, false);
                    TextView mTvContent = view.findViewById(R.id.tv_content);
                    mTvContent.setText(records.get(position).getName());
                    mTvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("content", records.get(position).getName()));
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
    public void hotLabel(List<HotLabelBean> labels) {
        if (labels.size() != 0) {
            mLlHot.setVisibility(View.VISIBLE);
            // Cleared before the new adapter is set so a repeated reply does not duplicate the
            // labels.
            mFleHot.clearViews();

            mFleHot.setAdapter(new FlowAdapter(labels) {
                @Override
                public View getView(final int position) {
                    final View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null, false);
                    TextView mTvContent = view.findViewById(R.id.tv_content);
                    mTvContent.setText(labels.get(position).getName());

                    // Opens SearchResultActivity with this label's name as the "content" extra.
                    mTvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("content", labels.get(position).getName()));
                        }
                    });

                    return view;
                }
            });
        } else {
            mLlHot.setVisibility(View.GONE);
        }

    }

    @Override
    public void noBrowserRecord(String result) {
        // The browsed-goods section is hidden when the presenter reports no records.
        mLlSee.setVisibility(View.GONE);
    }

    @Override
    public void noSearchRecord(String result) {
        mLlHistory.setVisibility(View.GONE);

    }

    @Override
    public void noHotLabel(String result) {

        mLlHot.setVisibility(View.GONE);
    }

    @Override
    public void deleteSearchRecord(String result) {
        // Only hides the section; the next onResume asks for history again and shows it if any
        // exists.
        mLlHistory.setVisibility(View.GONE);
    }

    @Override
    public void browserRecord(List<BrowserRecordBean> records) {
        // A non-empty reply shows the section and replaces the grid's data; an empty one hides it.
        if (records.size() != 0) {
            mLlSee.setVisibility(View.VISIBLE);
            goodSecKillAdapter.setNewData(records);
        } else {
            mLlSee.setVisibility(View.GONE);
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
