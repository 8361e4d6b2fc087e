/*
 * Shows a sectioned list of rules fetched through UserRulerPresenter, with pull-to-refresh, a
 * search entry and a network-error panel. initView builds the adapter over the shared list and
 * starts an automatic refresh. The refresh listener set in initEvent then asks the presenter to
 * load, and the presenter answers through userRuler on success or showErrorTip on failure.
 * userRuler flattens each RulerBean into one header row followed by its content rows, so adapter
 * positions map directly onto list indexes. The retry button restores the refresh layout and
 * starts another refresh.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.MySection;
import com.welmenix.fumamall.bean.response.RulerBean;
import com.welmenix.fumamall.feature.my.adapter.HelpSectionAdapter;
import com.welmenix.fumamall.feature.my.contract.UserRulerContract;
import com.welmenix.fumamall.feature.my.model.UserRulerModel;
import com.welmenix.fumamall.feature.my.preseenter.UserRulerPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UseRulerActivity extends BaseActivity<UserRulerPresenter, UserRulerModel> implements UserRulerContract.view {


    @BindView(R.id.ll_search)
    ImageView mLlSearch;
    @BindView(R.id.ed_search)
    TextView mEtSearch;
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
     * Backing list shared by reference with sectionAdapter and read by the item click handler. It
     * must be changed in place with clear and add, because reassigning it after initView would
     * leave the adapter showing the old list.
     */
    private List<MySection> list = new ArrayList<>();
    private HelpSectionAdapter sectionAdapter;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ruler;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // Reassigned here before the adapter is created, so the adapter and this field hold the
        // same list object.
        list = new ArrayList<>();
        sectionAdapter = new HelpSectionAdapter(R.layout.item_use_ruler, R.layout.head_use_ruler, list);
        // Inflated without a parent and hidden at first, so the adapter's empty view does not show
        // during the first load. userRuler makes it visible once a response arrives.
        emptyView = LayoutInflater.from(UseRulerActivity.this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        sectionAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(sectionAdapter);
        // Starts the refresh animation, which fires the OnRefreshListener set in initEvent and so
        // sends the first load request.
        mRefreshLayout.autoRefresh();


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
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UseRulerActivity.this, SearchUseRulerActivity.class));

            }
        });
        // sectionAdapter is used here, so it must already have been built by initView.
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can index list directly because list holds exactly the rows the
                // adapter shows. Header rows are ignored, and only content rows open the detail
                // screen with their oid and title.
                MySection mySection = list.get(position);
                if (!mySection.isHeader) {
                    startActivity(new Intent(UseRulerActivity.this, RulerDetailActivity.class)
                            .putExtra("id", mySection.t.getOid())
                            .putExtra("title", mySection.t.getTitle()));
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.userRuler();
            }
        });
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view while the retry loads; userRuler shows it again after the
                // response.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);

                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });

    }


    @Override
    public void userRuler(List<RulerBean> rulerBeen) {
        // The empty view is enabled only after a response arrives, so an empty result shows the
        // no-data layout rather than a blank list.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        list.clear();
        // Each group yields one header row carrying its sort name and url, then one row per
        // content view. For example, groups with 3 and 0 content views give 1+3+1 = 5 rows.
        for (RulerBean genRL : rulerBeen) {
            list.add(new MySection(true, genRL.getSortName(), genRL.getUrl()));
            for (RulerBean.ContentViewsEntity cv : genRL.getContentViews()) {
                list.add(new MySection(cv));
            }
        }
        sectionAdapter.notifyDataSetChanged();
        // Ends the refresh animation with no delay.
        mRefreshLayout.finishRefresh(0);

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
        // Empties the list and swaps the refresh layout for the error panel; the retry button
        // reverses this and refreshes again.
        list.clear();
        sectionAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mLlNetError.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }
}
