/*
 * Lists car models alphabetically, with sticky letter headers, a side index bar and a grid of
 * popular models on top. initView registers on EventBus, builds one header bean with an empty hot
 * list, wraps SelectCarAdapter in a header adapter and starts the carModel request. The
 * presenter's carModel callback then fills the body list, the index data and the hot grid. Tapping
 * a body row opens CarModelTwoActivity, while tapping a hot model posts CHOOSE_CAR_MODEL with its
 * id and name. This screen also receives that event and finishes. oldId from the Intent preselects
 * a matching hot entry.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.EventMessage;
import com.welmenix.fumamall.bean.SelectCarHeaderBean;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.adapter.CarHotAdapter;
import com.welmenix.fumamall.feature.home.adapter.SelectCarAdapter;
import com.welmenix.fumamall.feature.home.contract.GoodsProductContract;
import com.welmenix.fumamall.feature.home.model.GoodsProcuctModel;
import com.welmenix.fumamall.feature.home.presenter.GoodsProductPresenter;
import com.welmenix.fumamall.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.welmenix.fumamall.utils.OnItemClickListener;
import com.welmenix.fumamall.utils.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarModelOneActivity extends BaseActivity<GoodsProductPresenter, GoodsProcuctModel> implements GoodsProductContract.view {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.fl_brand)
    FrameLayout mFlBrand;
    /**
     * carTypeId and carTypeName hold the last hot-grid pick and are used only to build the posted
     * event.
     */
    private String carTypeName;
    private String carTypeId;

    private LinearLayoutManager mManager;
    private SelectCarAdapter mAdapter;
    /**
     * mHeaderAdapter wraps mAdapter and is the RecyclerView's actual adapter, so every data
     * refresh calls notifyDataSetChanged on it.
     */
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    private List<SelectCarHeaderBean> mHeaderDatas;
    /**
     * Index source for the decoration and the index bar: the header beans come first, then the
     * sorted body rows, matching the order shown in the list.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private List<CarBean.dataListEntity> mBodyDatas;
    private SuspensionDecoration mDecoration;
    /**
     * Id passed in by the caller. It becomes null if the Intent lacks an "id" extra, and the null
     * check in carModel then skips preselection.
     */
    private String oldId="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_model_one;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only the car-model choice event closes this screen, and that includes the event posted
        // by this screen's own hot grid.
        if (event.what == EventMessage.CHOOSE_CAR_MODEL) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to balance the register call in initView, so a destroyed activity stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tvTitle.setText("车型选择");
        toolbar.setNavigationIcon(R.mipmap.ic_black_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        if (intent!=null){
            oldId = intent.getStringExtra("id");
        }
        //1.显示数据
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();

        List<CarBean.HotListEntity> hotBrands = new ArrayList<>();
        // The hot list starts empty. carModel later clears and refills the list returned by
        // getCarList instead of replacing the header bean.
        mHeaderDatas.add(new SelectCarHeaderBean(hotBrands, "热门车型品牌", "热"));

        mSourceDatas.addAll(mHeaderDatas);

        //body
        mAdapter = new SelectCarAdapter(this, R.layout.item_car, mBodyDatas);
        //header
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                // Each header bind creates a fresh CarHotAdapter and a four-column grid over the
                // bean's hot list.
                switch (layoutId) {
                    case R.layout.meituan_item_header:
                        SelectCarHeaderBean carHeader = (SelectCarHeaderBean) model;
                        RecyclerView recyclerView = holder.getView(R.id.rvCity);
                        CarHotAdapter carHotAdapter = new CarHotAdapter(carHeader.getCarList());
                        recyclerView.setAdapter(carHotAdapter);
                        recyclerView.setLayoutManager(new GridLayoutManager(CarModelOneActivity.this.mContext, 4));
                        carHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Selection is rewritten across the whole hot list so that only
                                // the tapped entry is marked, and then the header adapter redraws
                                // the grid.
                                List<CarBean.HotListEntity> entities =
                                        mHeaderDatas.get(0).getCarList();
                                for (int i = 0; i < entities.size(); i++) {
                                    if (position==i){
                                        entities.get(i).setSelect(true);
                                    }else {
                                        entities.get(i).setSelect(false);
                                    }
                                }
                                mHeaderAdapter.notifyDataSetChanged();
                                // Position 0 is the "全部" entry that carModel inserts first. So it
                                // maps to id "-1" and the default title instead of its own fields.
                                if (position == 0) {
                                    carTypeId = "-1";
                                    carTypeName = "车型选择";
                                } else {
                                    carTypeId = entities.get(position).getCarModelId();
                                    carTypeName = entities.get(position).getName();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("id", carTypeId);
                                bundle.putString("name", carTypeName);
                                EventBus.getDefault().post(new EventMessage(EventMessage.CHOOSE_CAR_MODEL, bundle));
                            }
                        });

                        break;
                }
            }
        };
        // The single header bean is attached under key 1 with the meituan_item_header layout,
        // which onBindHeaderHolder matches by layout id.
        mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header, mHeaderDatas.get(0));
        // After this adapter is set, the decoration and the index bar below receive
        // getHeaderViewCount minus the number of header beans. Those beans already sit at the
        // front of mSourceDatas and must not be offset a second time.
        mRv.setAdapter(mHeaderAdapter);

        //2.设置分割线
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xfffbfbfb)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.black)).setCar(true)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

        //3.測邊栏
        mIndexBar
                .setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // The progress dialog opened here is closed when carModel delivers data.
        startProgressDialog();
        //获取列表数据
        mPresenter.carModel(null,-1,-1);



    }


    @Override
    public void initEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The tapped row is read by position from mAdapter's data, which is the sorted
                // body list. Its id and name are passed on to CarModelTwoActivity.
                CarBean.dataListEntity allListEntity = mAdapter.getDatas().get(position);
                startActivity(new Intent(CarModelOneActivity.this, CarModelTwoActivity.class)
                        .putExtra("id",allListEntity.getCarModelId())
                        .putExtra("name",allListEntity.getName()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /*****
     * 网络请求回调
     * ***/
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

    @Override
    public void noCarModel(String carBean) {

    }

    @Override
    public void carModel(CarBean carBean) {
        stopProgressDialog();
        //获取列表数据
        mBodyDatas = new ArrayList<>();
        // A new body list is built from the response's data list. The index bar's helper sorts it
        // before the adapter or the index sees it.
        mBodyDatas.addAll(carBean.getDataList());

        //先排序 数据处理
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);

        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();

        // Body rows are appended after the header beans already in mSourceDatas, and that same
        // list then feeds the index bar and the decoration.
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas);//设置索引数据源
        mDecoration.setmDatas(mSourceDatas);

        //更新热门车型品牌数据
        SelectCarHeaderBean hotHeader = mHeaderDatas.get(0);
        List<CarBean.HotListEntity> hotBrands =
                hotHeader.getCarList();
        // The hot list is rebuilt in place with "全部" (id "-1") first, then the server's hot
        // models, so hot-grid position 0 always means all models.
        hotBrands.clear();
        hotBrands.add(new CarBean.HotListEntity("-1", "全部", false));
        hotBrands.addAll(carBean.getHotList());

        for (int i = 0; i < hotBrands.size(); i++) {
            // Only the first hot entry whose id equals oldId is marked; for example, an oldId of
            // "-1" selects "全部" at index 0. The other entries keep the select value they arrived
            // with.
            if (oldId != null && oldId.equals(hotBrands.get(i).getCarModelId())){
                hotBrands.get(i).setSelect(true);
                break;
            }
        }
        mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveCollect(String bean) {

    }

    @Override
    public void cancelCollect(String bean) {

    }
}
