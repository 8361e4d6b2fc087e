/*
 * Shows a paged, pull-to-refresh list of car models under the parent id and name passed in the
 * launching intent, and reports the user's pick back over EventBus. Pulling to refresh and
 * scrolling for more both end in refresh() or load(), which ask the presenter for one page of ten.
 * The presenter answers through carModel() when rows come back and through noCarModel() otherwise.
 * Page 1 gets an extra "全部" row that stands for the parent itself. Tapping any row posts a
 * CHOOSE_CAR_MODEL message with an id and name bundle and closes the page.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.EventMessage;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.adapter.CarModelThreeAdapter;
import com.welmenix.fumamall.feature.home.contract.GoodsProductContract;
import com.welmenix.fumamall.feature.home.model.GoodsProcuctModel;
import com.welmenix.fumamall.feature.home.presenter.GoodsProductPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 三级分类属性分类类型页
 */
public class CarModelThreeActivity extends BaseActivity<GoodsProductPresenter, GoodsProcuctModel> implements GoodsProductContract.view {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Filled from the intent extras "id" and "name". A missing extra replaces the empty default
     * with null. The id scopes every presenter request, and together with the name it is what the
     * "全部" row reports.
     */
    private String oneCarTypeId = "";
    private String oneCarTypeName = "";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CarModelThreeAdapter mCarModelThreeAdapter;
    /**
     * Page size sent to the presenter; a returned page shorter than this is treated as the last
     * one.
     */
    private int limit = 10;
    /**
     * pageNo is the page currently requested, while curState is the last page that loaded
     * successfully, so load() always asks for the page after curState.
     */
    private int pageNo = 1;
    private int curState = 1;
    private List<CarBean.dataListEntity> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {

        // Reuses the two-level page's layout, which both activities bind with the same toolbar,
        // title, refresh and list ids.
        return R.layout.activity_car_model_two;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            oneCarTypeId = intent.getStringExtra("id");
            oneCarTypeName = intent.getStringExtra("name");
        }
        tvTitle.setText(oneCarTypeName);
        toolbar.setNavigationIcon(R.mipmap.ic_black_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mCarModelThreeAdapter = new CarModelThreeAdapter(mData);
        recycle.setAdapter(mCarModelThreeAdapter);
        // Starts the first load through the pull-to-refresh path, so page 1 is fetched by the same
        // listener a manual pull uses.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initEvent() {

        /**下拉刷新*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCarModelThreeAdapter.setEnableLoadMore(false);
                refresh();
            }
        });

        mCarModelThreeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshLayout.setEnableRefresh(false);
                load();
            }
        }, recycle);

        mCarModelThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On a loaded list, position 0 is the "全部" row, so it reports the parent id and
                // name rather than a child model.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", oneCarTypeId);
                    bundle.putString("name", oneCarTypeName);
                    EventBus.getDefault().post(new EventMessage(EventMessage.CHOOSE_CAR_MODEL, bundle));
                } else {
                    // Adapter positions match mData indices directly because the "全部" entry is
                    // part of the data at index 0.
                    CarBean.dataListEntity allListEntity = (CarBean.dataListEntity) mCarModelThreeAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", allListEntity.getCarModelId());
                    bundle.putString("name", allListEntity.getName());
                    EventBus.getDefault().post(new EventMessage(EventMessage.CHOOSE_CAR_MODEL, bundle));
                }
                // Closes after posting. CarModelTwoActivity also closes on CHOOSE_CAR_MODEL, so
                // both picker pages go away together.
                finish();
            }
        });


    }

    /**
     * The loading, error, goods, classify and collect callbacks of the shared view contract do
     * nothing here; only carModel and noCarModel change this page.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void commodityList(List<GoodsProductBean> goodsProductBeen) {

    }

    @Override
    public void classifyList(List<ClassifyBean> classifyBean) {

    }

    @Override
    public void noCommodityList(String classifyBean) {

    }


    /**
     * 刷新
     */
    public void refresh() {
        pageNo = 1;
        mPresenter.carModel(oneCarTypeId, pageNo, limit);
    }

    /**
     * 加载更多
     */
    public void load() {
        // Follows on from the last good page. For example, after pages 1 and 2 load, curState is 2
        // and this asks for page 3; if page 3 fails, curState stays 2 and the next attempt asks
        // for page 3 again.
        pageNo = curState + 1;
        mPresenter.carModel(oneCarTypeId, pageNo, limit);
    }

    @Override
    public void noCarModel(String carBean) {
        // On an empty or failed first page, the list is cleared, the refresh animation stops and
        // load-more is re-armed. On a later page, the adapter shows its load-more failure state
        // and pull-to-refresh is allowed again.
        if (pageNo == 1) {
            mCarModelThreeAdapter.setNewData(null);
            refreshLayout.finishRefresh(0);
            mCarModelThreeAdapter.setEnableLoadMore(true);
        } else {
            mCarModelThreeAdapter.loadMoreFail();
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void carModel(CarBean carBean) {
        // Set before branching so that the next load() continues from this page.
        curState = pageNo;
        if (pageNo == 1) {
            mData.clear();
            mData.addAll(carBean.getDataList());
            // Inserted after the server rows so it lands at index 0, carrying id "-1" and the
            // parent id; only page 1 gets it.
            mData.add(0, new CarBean.dataListEntity("-1", "全部", "", oneCarTypeId, "", ""));
            mCarModelThreeAdapter.setNewData(mData);
            // Counts server rows only, not the inserted one. For example, 7 returned rows show 8
            // entries and end paging, while 10 rows keep load-more on.
            if (carBean.getDataList().size() < limit) {
                mCarModelThreeAdapter.loadMoreEnd(true);
            } else {
                mCarModelThreeAdapter.setEnableLoadMore(true);
            }
            refreshLayout.finishRefresh(0);
        } else {
            // Later pages are appended behind the rows already shown, with no "全部" row.
            mCarModelThreeAdapter.addData(carBean.getDataList());
            if (carBean.getDataList().size() < limit) {
                mCarModelThreeAdapter.loadMoreEnd(true);
            } else {
                mCarModelThreeAdapter.loadMoreComplete();
            }
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void saveCollect(String bean) {

    }

    @Override
    public void cancelCollect(String bean) {

    }
}
