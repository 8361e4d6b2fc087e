/*
 * Shows a paged two-column product grid for one display module, filtered by sort order, brand
 * classification, price range and car type, and lets the user toggle an item's favourite state.
 * initView builds the three drop-down panels and the list, and initEvent wires their listeners.
 * Each filter change stores its value in a field and calls autoRefresh on the refresh layout,
 * whose listener calls refresh() to send every filter field to the presenter as page 1. The
 * presenter answers through the view callbacks, which replace or append rows and re-enable the
 * gesture that was switched off for the request. selPosition ties a tapped row to the later
 * favourite response or detail-screen result.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.EventMessage;
import com.welmenix.fumamall.bean.SequencetBean;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.adapter.ExpandAdapter;
import com.welmenix.fumamall.feature.home.adapter.GoodProductAdapter;
import com.welmenix.fumamall.feature.home.adapter.SequenceAdapter;
import com.welmenix.fumamall.feature.home.contract.GoodsProductContract;
import com.welmenix.fumamall.feature.home.model.GoodsProcuctModel;
import com.welmenix.fumamall.feature.home.presenter.GoodsProductPresenter;
import com.welmenix.fumamall.utils.DropDownMenu;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.RangeSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表
 */
public class GoodProductAct extends BaseActivity<GoodsProductPresenter, GoodsProcuctModel> implements GoodsProductContract.view {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_brand)
    FrameLayout mFlBrand;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.tv_car_type_choose)
    TextView mTvCarTypeChoose;
    private SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_sequence)
    TextView mTvSequence;
    @BindView(R.id.iv_sequence)
    ImageView mIvSequence;
    @BindView(R.id.ll_sequence)
    LinearLayout mLlSequence;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.iv_brand)
    ImageView mIvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout mLlBrand;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_price)
    ImageView mIvPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;

    private RecyclerView mRecycleview;
    /**
     * Tab titles for the drop-down menu; their order must match the order of popupViews and the
     * indices of chooses.
     */
    private String[] headers = {"综合排序", "品牌", "价格"};
    private List<View> popupViews = new ArrayList<>();
    private SequenceAdapter mSequenceAdapter;
    private ExpandAdapter mExpandAdapter;
    public List<ClassifyBean> mClassifyBeen;
    /**
     * Both price bounds stay null until the price panel is committed; maximalPrice becomes "" when
     * the upper thumb is at the top of the range.
     */
    private String minimalPrice;
    private String maximalPrice;
    private GoodProductAdapter mGoodProductAdapter;
    private List<GoodsProductBean> mGoodsProductRequests;
    /**
     * Row index of the last tapped item; the favourite callbacks and onActivityResult update
     * whichever row it points to when they run.
     */
    private int selPosition;//选择下标

    private int sortType = 1;//排序类型，1=综合排序，2=销量最高，3=评分最高，4=价格由高到低，5=价格由低到高
    /**
     * Page number of the request in flight; the response callbacks read it to decide between
     * replacing and appending rows.
     */
    private int curPage = 1;
    /**
     * Last page that actually arrived, copied from curPage in commodityList, so a failed load-more
     * does not advance paging.
     */
    private int curState = 1;
    /**
     * Page size sent to the server; a response shorter than this is treated as the last page.
     */
    private int size = 10;
    /**
     * Comma-joined oids of the chosen classifications, or "" once the panel is committed with
     * nothing chosen or reset via the default row.
     */
    private String classifyId;
    private String showModelId;//展示模块id
    private Button mBtnRefreshAgain;
    private LinearLayout mLlNormal, mLlDefault;
    private View emptyView;
    private LinearLayout mLlNetError;
    private TextView mTvClassifyCommit;
    /**
     * One flag per drop-down tab (sort, brand, price), passed to the menu with the headers; a
     * tab's flag is set to true once its filter is applied.
     */
    private boolean[] chooses = {true, false, false};
    private String chooseCarTypeId = "-1";//选中的车型
    private String chooseCarTypeName = "";//选中的车型名称
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.bran_view)
    View mBranView;

    /**
     * Runs on the main thread because it writes to a TextView. When a car type is picked, the id
     * and name from the bundle replace the current choice and a refresh reloads page 1 with it.
     * Events with no bundle are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.what == EventMessage.CHOOSE_CAR_MODEL){//车型选择
            Bundle bundle=event.getBundle();
            if (bundle!=null){
                chooseCarTypeId =bundle.getString("id");
                chooseCarTypeName =bundle.getString("name");
                mTvCarTypeChoose.setText(chooseCarTypeName);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_good_product;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model, so the results of its requests come back
        // through the callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed activity stops receiving
        // car-type events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registered before any view work so car-type events are received for as long as the
        // screen exists.
        EventBus.getDefault().register(this);
        mClassifyBeen = new ArrayList<>();
        // Display-module id from the launching intent; sent with every product request and used to
        // load the brand classifications.
        showModelId = getIntent().getStringExtra("id");
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mToolbar.setNavigationIcon(R.mipmap.ic_black_left);//设置图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //init dropdownview
        List<SequencetBean> mList = new ArrayList<>();
        // Sort panel: a plain list of the five sort options built below, shown as the first
        // drop-down tab.
        final RecyclerView mRvSelect = new RecyclerView(this);

        //品牌
        View viewBrand = LayoutInflater.from(this).inflate(R.layout.layout_brand, null);
        RecyclerView mRvBrand = viewBrand.findViewById(R.id.recycleview);
        mTvClassifyCommit = viewBrand.findViewById(R.id.tv_commit);
        mLlNormal = viewBrand.findViewById(R.id.ll_normal);
        mLlDefault = viewBrand.findViewById(R.id.ll_default);
        //价格
        View view = LayoutInflater.from(this).inflate(R.layout.layout_price, null);
        final RangeSeekBar seekbar2 = view.findViewById(R.id.seekbar2);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower thumb always sets the minimum. An upper thumb at 1000, the top set in
                // setValue below, leaves the maximum empty and the tab shows "-无限"; e.g. 200 and
                // 1000 give minimalPrice "200", maximalPrice "". Otherwise, e.g. 200 and 500 give
                // "200" and "500".
                minimalPrice = String.valueOf(seekbar2.getCurrentRange()[0]);
                if (seekbar2.getCurrentRange()[1] == 1000) {
                    maximalPrice = "";
                    mDropDownMenu.setTabText(getString(R.string.rmb) + minimalPrice + "-无限");
                    chooses[2] = true;
                } else {
                    maximalPrice = String.valueOf(seekbar2.getCurrentRange()[1]);
                    mDropDownMenu.setTabText(getString(R.string.rmb) + minimalPrice + "-" + getString(R.string.rmb) + maximalPrice);
                    chooses[2] = true;
                }
                // Hides the empty view and any network-error state before the reload, so the new
                // result decides what is shown.
                if (emptyView.getVisibility() == View.VISIBLE) emptyView.setVisibility(View.GONE);
                if (mRefreshLayout.getVisibility() == View.GONE) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mLlNetError.setVisibility(View.GONE);

                }
                mRefreshLayout.autoRefresh();
                mDropDownMenu.closeMenu();
            }
        });
        seekbar2.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, int min, int max, boolean isFromUser) {

            }
        });
        // Fixes the initial range; the 1000 checked in the commit listener above relies on this
        // upper value.
        seekbar2.setValue(0, 1000);

        mRvBrand.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_8), 0,
                getResources().getDimensionPixelOffset(R.dimen.margin_8), 0);
        mRvBrand.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The row order here fixes sortType: row n maps to sortType n+1 in the sort listener,
        // matching the codes listed on the sortType field.
        mList.add(new SequencetBean(R.mipmap.ic_zonghe_select, R.mipmap.ic_zonghe_selected, "综合排序"));
        mList.add(new SequencetBean(R.mipmap.ic_sale_select, R.mipmap.ic_sale_selected, "销量最高"));
        mList.add(new SequencetBean(R.mipmap.ic_score_select, R.mipmap.ic_score_selected, "评分最高"));
        mList.add(new SequencetBean(R.mipmap.ic_low_select5, R.mipmap.ic_low_selected, "价格由高到低"));
        mList.add(new SequencetBean(R.mipmap.ic_high_select, R.mipmap.ic_high_selected, "价格由低到高"));

        mRvSelect.setLayoutManager(new LinearLayoutManager(this));
        mSequenceAdapter = new SequenceAdapter(mList);
        mRvSelect.setAdapter(mSequenceAdapter);
        mExpandAdapter = new ExpandAdapter(mRvBrand, this, mClassifyBeen);
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));
        mRvBrand.setAdapter(mExpandAdapter);

        // Added in the same order as headers: sort list, brand panel, price panel.
        popupViews.add(mRvSelect);
        popupViews.add(viewBrand);
        popupViews.add(view);

        //init normal_view
        View constellationView = getLayoutInflater().inflate(R.layout.popup_brand, null);

        mRecycleview = constellationView.findViewById(R.id.rv_brand);
        mLlNetError = constellationView.findViewById(R.id.ll_net_error);
        mBtnRefreshAgain = constellationView.findViewById(R.id.btn_refresh_again);
        // Starts hidden; commodityList shows it only after a response has arrived, so the
        // adapter's empty state does not appear before the first load.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mRefreshLayout = constellationView.findViewById(R.id.refreshLayout);
        mGoodsProductRequests = new ArrayList<>();
        mRecycleview.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_10), 0, getResources().getDimensionPixelOffset(R.dimen.margin_10), 0);
        mRecycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mGoodProductAdapter = new GoodProductAdapter(mGoodsProductRequests);
        mGoodProductAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mGoodProductAdapter);
        // Joins tab titles, panels, content view and the per-tab flags into the drop-down menu.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, constellationView, chooses);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.autoRefresh();
        // Loads the brand classifications once; classifyList appends them to the list the
        // ExpandAdapter holds.
        mPresenter.classifyList(showModelId);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resets to page 1 so commodityList or noCommodityList replaces the list rather than
        // appending to it.
        curPage = 1;
        mPresenter.commodityList(String.valueOf(sortType), classifyId, minimalPrice, maximalPrice,
                chooseCarTypeId, showModelId, curPage, size, UserSP.getCityId(GoodProductAct.this));
    }

    /**
     * 加载更多
     */
    public void load() {
        // Builds on curState, not curPage: after a failed page 3, curState is still 2, so the
        // retry asks for page 3 again.
        curPage = curState + 1;
        mPresenter.commodityList(String.valueOf(sortType), classifyId, minimalPrice, maximalPrice, chooseCarTypeId, showModelId, curPage, size, UserSP.getCityId(GoodProductAct.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the detail screen opened with request code 20. Result 10 applies the same
        // increment as saveCollect to the row at selPosition; result 13 applies the same decrement
        // as cancelCollect. An empty count becomes "1" on increment.
        if (requestCode == 20 && resultCode == 10) {
            GoodsProductBean goodsProductBean = mGoodProductAdapter.getData().get(selPosition);
            if (TextUtils.isEmpty(goodsProductBean.getCollectQuantity())) {
                goodsProductBean.setCollectQuantity("1");
            } else {
                goodsProductBean.setCollectQuantity("" + (Integer.parseInt(goodsProductBean.getCollectQuantity()) + 1));
            }
            goodsProductBean.setIsCollect(true);
            mGoodProductAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == 13) {
            GoodsProductBean goodsProductBean = mGoodProductAdapter.getData().get(selPosition);
            goodsProductBean.setCollectQuantity("" + (Integer.parseInt(goodsProductBean.getCollectQuantity()) - 1));
            goodsProductBean.setIsCollect(false);
            mGoodProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvent() {

        // Records the row first, so the result returned for request code 20 can find it again.
        mGoodProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                startActivityForResult(new Intent(GoodProductAct.this, GoodsDetailActivity.class).putExtra("id", mGoodProductAdapter.getData().get(position).getOid()), 20);
            }
        });

        // A child tap toggles the favourite: a collected item is cancelled, anything else is
        // saved; the matching callback updates the row at selPosition.
        mGoodProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                if (mGoodProductAdapter.getData().get(position).isIsCollect()) {
                    mPresenter.cancelCollect(mGoodProductAdapter.getData().get(position).getOid());
                } else {
                    mPresenter.saveCollect(mGoodProductAdapter.getData().get(position).getOid());
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is switched off during a refresh and switched back on in commodityList
                // or noCommodityList once page 1 has been handled.
                mGoodProductAdapter.setEnableLoadMore(false);
                refresh();
            }
        });

        mGoodProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//上拉加载
                // Pull-to-refresh is switched off while a page is loading and re-enabled by
                // commodityList or noCommodityList on the page-2-or-later branch.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        // Retry after a failed first page: swaps the error layout back for the refresh layout and
        // reloads from page 1.
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyView.getVisibility() == View.VISIBLE)
                    emptyView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });

        mSequenceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (emptyView.getVisibility() == View.VISIBLE) emptyView.setVisibility(View.GONE);
                if (mRefreshLayout.getVisibility() == View.GONE) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mLlNetError.setVisibility(View.GONE);
                }
                mSequenceAdapter.setSelPosition(position);
                // Converts the zero-based row into the 1..5 sort code; e.g. row 3, "价格由高到低", gives
                // sortType 4.
                sortType = position + 1;
                mRefreshLayout.autoRefresh();
                mSequenceAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(mSequenceAdapter.getData().get(position).getName());
                mDropDownMenu.closeMenu();

            }
        });

        mTvClassifyCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds classifyId from scratch from the adapter's chosen entities, with commas
                // between them; e.g. oids a, b, c give "a,b,c" and an empty selection gives "".
                classifyId = "";
                List<ClassifyBean.ClassifyListEntity> classifyListEntities = mExpandAdapter.getClassifyListEntities();
                for (int i = 0; i < classifyListEntities.size(); i++) {
                    if (i == classifyListEntities.size() - 1) {
                        classifyId = classifyId + classifyListEntities.get(i).getOid();
                    } else {
                        classifyId = classifyId + classifyListEntities.get(i).getOid() + ",";
                    }
                }
                mRefreshLayout.autoRefresh();
                chooses[1] = true;
                mDropDownMenu.closeMenu();
            }
        });
        mLlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default row clears the classification filter and marks the brand tab as not
                // applied before reloading.
                classifyId = "";
                chooses[1] = false;
                mRefreshLayout.autoRefresh();
                mDropDownMenu.closeMenu();
            }
        });

    }

    @OnClick({R.id.tv_car_type_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_car_type_choose:
                // Passes the current car-type id, "-1" when none is chosen; the pick comes back
                // through onMessageEvent, not as an activity result.
                startActivity(new Intent(this, CarModelOneActivity.class).putExtra("id",chooseCarTypeId));
                break;
        }
    }

    @Override
    public void commodityList(List<GoodsProductBean> goodsProductBeen) {
        // From the first response on, the adapter's empty view may show when the list has no rows.
        if (emptyView.getVisibility() == View.GONE) emptyView.setVisibility(View.VISIBLE);
        // Marks the requested page as received, which load() uses to pick the next page.
        curState = curPage;
        // Page 1 replaces all rows; e.g. 7 rows with size 10 end load-more at once, while a full
        // page of 10 enables it. Later pages append, end at a short page, and re-enable
        // pull-to-refresh.
        if (curPage == 1) {
            mGoodProductAdapter.setNewData(goodsProductBeen);
            if (goodsProductBeen.size() < size) {
                mGoodProductAdapter.loadMoreEnd(true);
            } else {
                mGoodProductAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            mGoodProductAdapter.addData(goodsProductBeen);
            if (goodsProductBeen.size() < size) {//最后一页
                mGoodProductAdapter.loadMoreEnd(true);
            } else {
                mGoodProductAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void classifyList(List<ClassifyBean> classifyBean) {
        // Appends rather than replaces, so each call adds its groups to the brand panel's list.
        mClassifyBeen.addAll(classifyBean);
        mExpandAdapter.notifyDataSetChanged();
    }

    @Override
    public void noCommodityList(String classifyBean) {
        // A failed first page clears the rows and swaps the refresh layout for the network-error
        // layout until retry; a failed later page marks load-more as failed so it can be retried,
        // and re-enables pull-to-refresh.
        if (curPage == 1) {
            mGoodProductAdapter.setNewData(null);
            mRefreshLayout.finishRefresh(0);
            mGoodProductAdapter.setEnableLoadMore(true);//放在数据填充后
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mGoodProductAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noCarModel(String carBean) {

    }

    @Override
    public void carModel(CarBean carBean) {
    }

    @Override
    public void saveCollect(String bean) {
        // The favourite save succeeded: the row at selPosition is marked collected and its count
        // goes up by one, starting at "1" when empty.
        GoodsProductBean goodsProductBean = mGoodProductAdapter.getData().get(selPosition);
        if (TextUtils.isEmpty(goodsProductBean.getCollectQuantity())) {
            goodsProductBean.setCollectQuantity("1");
        } else {
            goodsProductBean.setCollectQuantity("" + (Integer.parseInt(goodsProductBean.getCollectQuantity()) + 1));
        }
        goodsProductBean.setIsCollect(true);
        mGoodProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelCollect(String bean) {
        // The favourite cancel succeeded: the count at selPosition goes down by one and the row is
        // marked not collected; the count must hold an integer string for parseInt.
        GoodsProductBean goodsProductBean = mGoodProductAdapter.getData().get(selPosition);
        goodsProductBean.setCollectQuantity("" + (Integer.parseInt(goodsProductBean.getCollectQuantity()) - 1));
        goodsProductBean.setIsCollect(false);
        mGoodProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String title) {
        // Request progress is shown as a dialog from the base activity, and the title argument is
        // not used.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter error messages are shown as a short toast.
        showShortToast(msg);
    }


}
