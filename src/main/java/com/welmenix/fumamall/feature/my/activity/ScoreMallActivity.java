/*
 * Lists points-redeemable commodities in a two-column grid under a header that shows the user's
 * score and a banner. Data flows through the presenter, which reports back via the contract
 * callbacks myScore, scoreCommodityList, noScoreCommodityList and getBanner. Pull-to-refresh
 * requests page 1 and the banner, while load-more requests the page after the last one that
 * loaded. Each mode disables the other until a response re-enables it, so only one list request
 * runs at a time. The score is reloaded on every resume, and tapping an item or the banner opens a
 * detail screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.DiscountDetailActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.my.adapter.ScoreMallAdapter;
import com.welmenix.fumamall.feature.my.contract.ScoreCommodityContract;
import com.welmenix.fumamall.feature.my.model.ScoreCommodityModel;
import com.welmenix.fumamall.feature.my.preseenter.ScoreCommodityPresenter;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreMallActivity extends BaseActivity<ScoreCommodityPresenter, ScoreCommodityModel> implements ScoreCommodityContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter; later pages replace or extend it through the adapter.
     */
    private List<ScoreCommodityListBean> mScoreCommodityListBeen;
    private ScoreMallAdapter mScoreMallAdapter;
    private TextView mTvScore;
    /**
     * Page number of the request in flight; 1 means a refresh.
     */
    private int curPage = 1;
    /**
     * Last page that loaded successfully; load() builds the next page number from it.
     */
    private int curState = 1;
    /**
     * Page size; a response shorter than this marks the last page.
     */
    private int size = 10;
    private ImageView ivBanner;

    @Override
    public int getLayoutId() {
        return R.layout.act_score_mail;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so its requests can answer through the
        // contract callbacks.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        setup("积分商城", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_exchange_record);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every menu item click opens the exchange records screen.
                startActivity(ExchangeRecordActivity.class);
                return false;
            }
        });

        mScoreCommodityListBeen = new ArrayList<>();
        mScoreMallAdapter = new ScoreMallAdapter(mScoreCommodityListBeen);
        // Two commodities per row.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycle.setAdapter(mScoreMallAdapter);

        // Triggers the initial pull-to-refresh; the data request itself happens in refresh()
        // through the listener set in initEvent.
        mRefreshLayout.autoRefresh();


        // Inflated against the RecyclerView without attaching it, so it gets RecyclerView layout
        // params; the adapter then shows it as a header.
        View head = LayoutInflater.from(this).inflate(R.layout.head_score_mail, mRecycle, false);
        mTvScore = head.findViewById(R.id.tv_score);
         ivBanner = head.findViewById(R.id.iv_banner);
        mScoreMallAdapter.addHeaderView(head);

        // The font file is loaded from assets, so it must exist under that path.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Regular.ttf");
        mTvScore.setTypeface(typeFace);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the score is current after returning from an exchange or
        // another screen.
        mPresenter.myScore();
    }

    @Override
    public void initEvent() {

        mScoreMallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ScoreMallActivity.this, ScoreGoodsActivity.class).putExtra("id", mScoreMallAdapter.getData().get(position).getOid()));
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off so a refresh and a page load never run together; the
                // response handlers turn it back on.
                mScoreMallAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mScoreMallAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh stays off while a further page is loading; the response handlers enable
                // it again.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);
    }

    public void refresh() {
        // Restart from page 1 and also fetch the banner, with an empty argument.
        curPage = 1;
        mPresenter.scoreCommodityList(curPage, size);
        mPresenter.getBanner("");
    }

    public void load() {
        // For example, after page 2 loaded, curState is 2 and this asks for page 3. If page 3
        // fails, curState stays 2, so the next attempt asks for page 3 again.
        curPage = curState + 1;
        mPresenter.scoreCommodityList(curPage, size);
    }

    @Override
    public void myScore(String bean) {
        mTvScore.setText(StringUtils.getValue(bean));
    }

    @Override
    public void noScoreCommodityList(String bean) {
        // On a failed first page the list is cleared, the refresh ends and load-more is
        // re-enabled. On a failed later page load-more is marked failed so it can be retried, and
        // refresh is enabled again.
        if (curPage == 1) {
            mScoreMallAdapter.setNewData(null);
            mRefreshLayout.finishRefresh(0);
            mScoreMallAdapter.setEnableLoadMore(true);
        } else {
            mScoreMallAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void scoreCommodityList(List<ScoreCommodityListBean> responses) {
        // Records this page as the last successful one for the next load().
        curState = curPage;
        if (curPage == 1) {
            mScoreMallAdapter.setNewData(responses);
            mRefreshLayout.finishRefresh(0);
            // A short page ends paging. For example, 7 items with size 10 calls loadMoreEnd, while
            // exactly 10 allows another load.
            if (responses.size() < size) {
                mScoreMallAdapter.loadMoreEnd(true);
            } else {
                mScoreMallAdapter.setEnableLoadMore(true);
            }
        } else {
            mScoreMallAdapter.addData(responses);
            if (responses.size() < size) {
                mScoreMallAdapter.loadMoreEnd(true);
            } else {
                // A full later page keeps load-more open for the following page.
                mScoreMallAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void getBanner(final List<BannerResponse> bannerResponses) {
        // Only the first banner is used. An empty list shows the default image, and otherwise the
        // default image is a placeholder until the preview loads.
        if (bannerResponses.size() == 0){
            GlideApp.with(this).load(R.mipmap.ic_default_long).centerCrop().into(ivBanner);
        }else {
            GlideApp.with(this).load(bannerResponses.get(0).getPreviewUrl()).placeholder(R.mipmap.ic_default_long).centerCrop().into(ivBanner);
        }
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No banner or link type "0" does nothing. Type "1" with linkIdType "1" opens
                // goods detail, and other linkIdTypes open discount detail with the share texts.
                // Any other link type opens the ad page with the link URL.
                if (bannerResponses == null || bannerResponses.size() <=0 || "0".equals(bannerResponses.get(0).getLinkType())){

                }else if ("1".equals(bannerResponses.get(0).getLinkType())) {
                    if ("1".equals(bannerResponses.get(0).getLinkIdType())){
                        mContext.startActivity(new Intent(mContext,
                                GoodsDetailActivity.class)
                                .putExtra("id", bannerResponses.get(0).getLinkId()));
                    }else {
                        mContext.startActivity(new Intent(mContext,
                                DiscountDetailActivity.class)
                                .putExtra("title", StringUtils.getValue(bannerResponses.get(0).getShareTitle()))
                                .putExtra("content", StringUtils.getValue(bannerResponses.get(0).getShareSubTitle()))
                                .putExtra("id", bannerResponses.get(0).getLinkId()));
                    }
                } else {
                    mContext.startActivity(new Intent(mContext,
                            AdActivity.class)
                            .putExtra("title", bannerResponses.get(0).getShareTitle())
                            .putExtra("content", bannerResponses.get(0).getShareSubTitle())
                            .putExtra("url", bannerResponses.get(0).getLinkUrl()));
                }
            }
        });
    }

    /**
     * Contract callbacks for loading and errors map onto the base activity's progress dialog and
     * toast.
     */
    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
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
