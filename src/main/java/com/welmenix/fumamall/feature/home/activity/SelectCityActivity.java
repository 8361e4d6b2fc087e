/*
 * Lets the user choose a city and returns it to the caller. initView builds the lettered list from
 * local region data, with one header row for hot cities; the list object behind that row is filled
 * in place when the presenter answers. Typing in the search box swaps the lettered list for a
 * filtered result list. A hot city already has an id and is returned at once through backCity. A
 * city from the local list or the search results goes through chooseCity, which keeps its name in
 * cityName and waits for the presenter's getCityId callback.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.CityBean;
import com.welmenix.fumamall.bean.ProvincesBean;
import com.welmenix.fumamall.bean.SelectCityHeaderBean;
import com.welmenix.fumamall.bean.response.HotCityBean;
import com.welmenix.fumamall.feature.home.adapter.SelectCityAdapter;
import com.welmenix.fumamall.feature.home.adapter.SelectCityResultAdapter;
import com.welmenix.fumamall.feature.home.contract.HotCityContract;
import com.welmenix.fumamall.feature.home.model.HotCityModel;
import com.welmenix.fumamall.feature.home.presenter.HotCityPresenter;
import com.welmenix.fumamall.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.welmenix.fumamall.utils.OnItemClickListener;
import com.welmenix.fumamall.utils.ProvinceUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.utils.ViewHolder;
import com.welmenix.fumamall.widget.EditTextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：热门城市（服务器）在上，全部城市（本地，按拼音分组，右侧字母索引）在下，搜索框按名称过滤。
 * Started by HomeFragemnt for request 10. A chosen city is stored (UserSP.setCityId), reported to
 * the server (choiceHotCity), and handed back as result 20 with the String extras "id" and "name".
 * A city from the local list has no id of its own, so its id is asked from the server by name
 * first (getCityId).
 */
public class SelectCityActivity extends BaseActivity<HotCityPresenter, HotCityModel> implements HotCityContract.view {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;

    private LinearLayoutManager mManager;
    private SelectCityAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SelectCityResultAdapter mResultAdapter;

    private List<SelectCityHeaderBean> mHeaderDatas;
    /**
     * Holds the header beans first and then every body city, in display order. The index bar and
     * the floating titles both read this one list.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Sorted in place by the index bar's helper. The same list is the adapter's data and the
     * source for search.
     */
    private List<CityBean.RECORDSEntity> mBodyDatas;
    private SuspensionDecoration mDecoration;
    /**
     * Name of the city from the local list whose id is being asked for.
     */
    private String cityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("选择城市", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        List<HotCityBean> hotCitys = new ArrayList<>();
        // The hot list starts empty; getHotCity fills this same list.
        mHeaderDatas.add(new SelectCityHeaderBean(hotCitys, "热门城市", "热"));
        // The header bean goes in first so that position 0 of the index data matches the header
        // row.
        mSourceDatas.addAll(mHeaderDatas);

        //全部城市（本地）
        mBodyDatas = getCitys();
        // Sorting by pinyin has to happen before the adapter and the index data take the list, so
        // that letters and positions line up.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter = new SelectCityAdapter(this, R.layout.item_select_city, mBodyDatas);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                switch (layoutId) {
                    case R.layout.meituan_item_header:
                        final SelectCityHeaderBean headerBean = (SelectCityHeaderBean) model;
                        RecyclerView recyclerView = holder.getView(R.id.rvCity);
                        BaseQuickAdapter<HotCityBean, BaseViewHolder> hotAdapter =
                                new BaseQuickAdapter<HotCityBean, BaseViewHolder>(R.layout.item_hot_city, headerBean.getCityList()) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, HotCityBean item) {
                                        helper.setText(R.id.tv_hot_city, item.getName());
                                    }
                                };
                        recyclerView.setAdapter(hotAdapter);
                        // Three hot cities per row.
                        recyclerView.setLayoutManager(new GridLayoutManager(SelectCityActivity.this.mContext, 3));
                        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Hot cities already carry their id, so no lookup by name is
                                // needed here.
                                HotCityBean hotCity = headerBean.getCityList().get(position);
                                backCity(hotCity.getCityId(), hotCity.getName());
                            }
                        });
                        break;
                }
            }
        };
        // Header slot 0 gets the hot-city layout and bean; the binder above handles only this
        // layout.
        mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header, mHeaderDatas.get(0));
        mRv.setAdapter(mHeaderAdapter);

        //悬停的字母标题
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xfffbfbfb)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.black))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

        //侧边字母索引
        mIndexBar
                .setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // Body cities are appended after the header so the combined list follows display order.
        // Because this runs after the decoration and index bar are built, both receive the full
        // list through the setters below.
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas);
        mDecoration.setmDatas(mSourceDatas);

        //搜索结果
        mResultAdapter = new SelectCityResultAdapter(new ArrayList<CityBean.RECORDSEntity>());
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        // Shown when no city name contains the key.
        mResultAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false));
        mRvResult.setAdapter(mResultAdapter);
        // Hidden until the user types, so the lettered list shows first.
        mRvResult.setVisibility(View.GONE);

        // Asked last, after the header bean and adapters exist, because the answer fills the
        // header bean's list and refreshes mHeaderAdapter.
        mPresenter.getHotCity();
    }

    @Override
    public void initEvent() {
        // Given the search box and its delete frame; the filtering itself is done by the watcher
        // below.
        new EditTextHolder(mEtSearch, mFrSearchDelete, null);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input of spaces alone counts as empty and brings the lettered list
                // back.
                search(s.toString().trim());
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<CityBean.RECORDSEntity>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CityBean.RECORDSEntity o, int position) {
                // A local city has only a name, so its id must be asked for.
                chooseCity(mAdapter.getDatas().get(position).getName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CityBean.RECORDSEntity o, int position) {
                return false;
            }
        });
        mResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Result rows hold the same city objects as the full list, so the name goes
                // through the same id lookup.
                chooseCity(mResultAdapter.getData().get(position).getName());
            }
        });
    }

    /**
     * Every city of the local region data: the cities of each province, and for 台湾, 香港 and
     * 澳门 the province itself, as the address form treats them.
     */
    private List<CityBean.RECORDSEntity> getCitys() {
        List<CityBean.RECORDSEntity> citys = new ArrayList<>();
        // options1Items and options2Items are parallel lists: index i of options2Items holds the
        // cities of province i.
        for (int i = 0; i < ProvinceUtils.options1Items.size(); i++) {
            String proviceName = ProvinceUtils.options1Items.get(i).getName();
            // These three are added by their province name alone, without their sub-entries.
            // contains also matches names that have extra text around them.
            if (proviceName.contains("台湾") || proviceName.contains("香港") || proviceName.contains("澳门")) {
                citys.add(new CityBean.RECORDSEntity(proviceName));
            } else {
                for (ProvincesBean city : ProvinceUtils.options2Items.get(i)) {
                    citys.add(new CityBean.RECORDSEntity(city.getName()));
                }
            }
        }
        return citys;
    }

    /**
     * An empty key shows the lettered list again; any other key lists the cities whose name
     * contains it.
     */
    private void search(String key) {
        if (key.isEmpty()) {
            mRvResult.setVisibility(View.GONE);
            mFlContent.setVisibility(View.VISIBLE);
        } else {
            List<CityBean.RECORDSEntity> result = new ArrayList<>();
            for (CityBean.RECORDSEntity city : mBodyDatas) {
                // A plain substring match on the Chinese name, so typing 青 finds 青岛市, while pinyin
                // or Latin letters find nothing unless the name contains them.
                if (city.getName().contains(key)) {
                    result.add(city);
                }
            }
            // Replaces the result data on each change; an empty result shows the empty view set in
            // initView.
            mResultAdapter.setNewData(result);
            // Only one of the two lists is visible at any time.
            mFlContent.setVisibility(View.GONE);
            mRvResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A city from the local list or the search: its id comes back in getCityId.
     */
    private void chooseCity(String name) {
        // Saved because the presenter's answer carries only the id.
        cityName = name;
        mPresenter.getCityId(name);
    }

    private void backCity(String id, String name) {
        // The city is stored locally first and then reported to the server. choiceHotCity below
        // ignores the reply, and finish does not wait for it.
        UserSP.setCityId(this, id, name);
        mPresenter.choiceHotCity(id);
        setResult(20, new Intent().putExtra("id", id).putExtra("name", name));
        finish();
    }

    @Override
    public void getHotCity(List<HotCityBean> hotCityBeanList) {
        // Fills the list that the header adapter already wraps rather than replacing the bean, so
        // the hot adapter built in onBindHeaderHolder sees the new cities after the refresh.
        List<HotCityBean> hotCitys = mHeaderDatas.get(0).getCityList();
        // Clearing first stops repeated answers from adding duplicates.
        hotCitys.clear();
        hotCitys.addAll(hotCityBeanList);
        mHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * The presenter answers "370200" for a city the server does not know (as the home screen
     * does), and that id is 青岛市, not the name that was picked.
     */
    @Override
    public void getCityId(String id) {
        // This keeps the stored name and the result extras consistent with the id that was stored.
        backCity(id, "370200".equals(id) ? "青岛市" : cityName);
    }

    /**
     * The server's reply to choiceHotCity needs no handling, because the screen has already
     * closed.
     */
    @Override
    public void choiceHotCity(String str) {

    }

    /**
     * No loading indicator is shown; the lists stay usable while requests run.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors appear only as a short toast and leave the screen open.
        showShortToast(msg);
    }
}
