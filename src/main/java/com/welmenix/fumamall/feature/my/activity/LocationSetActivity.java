/*
 * Lets the user choose a city and then a place to use as a location. The screen title depends on
 * the boolean extra "isShop", and the city starts as the one saved in UserSP. Tapping the city
 * label builds the province/city/district picker the first time, then shows it; a pick there
 * changes the `city` field and the label. Tapping the search row opens LocationSearchActivity for
 * the current `city` with request code 10, and onActivityResult passes a result 20 back to the
 * caller before closing this screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.ProvincesBean;
import com.welmenix.fumamall.utils.ProvinceUtils;
import com.welmenix.fumamall.utils.UserSP;

/**
 * 所在地设置：先选城市（默认首页城市，可用省市区选择器切换），再到 LocationSearchActivity 按关键字找地点。
 * Started for a result by EditUserInfoActivity and IndentifyShopActivity (extra "isShop" = true,
 * the shop address). The place picked there comes back as result 20 with "address", "city",
 * "province" and "district", and is handed on to the caller unchanged.
 */
public class LocationSetActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    /**
     * The city LocationSearchActivity searches in.
     */
    private String city;
    /**
     * Null until the city label is first tapped; initCity builds it once and later taps reuse it.
     */
    private OptionsPickerView<ProvincesBean> pvOptions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_set;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Picks the title from the "isShop" extra; a missing extra counts as false. The back arrow
        // behaves like the system back key.
        setup(getIntent().getBooleanExtra("isShop", false) ? "门店地址" : "所在地", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Seeds `city` so a search works even if the picker is never opened.
        city = UserSP.getCityName(this);
        mTvCity.setText(city);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Builds the three-level picker over ProvinceUtils' lists. It opens on the first entry of each
     * level (0, 0, 0), and a tap outside does not dismiss it. Only the first two levels are read
     * on a pick.
     */
    private void initCity() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String proviceName = ProvinceUtils.options1Items.get(options1).getName();
                // As in the address form, 台湾, 香港 and 澳门 are searched by the province name.
                if (proviceName.contains("台湾") || proviceName.contains("香港") || proviceName.contains("澳门")) {
                    city = proviceName;
                } else {
                    // options1 indexes the province and options2 indexes that province's city
                    // list. For example, (3, 1, 0) takes options2Items.get(3).get(1); the district
                    // index options3 is ignored.
                    city = ProvinceUtils.options2Items.get(options1).get(options2).getName();
                }
                mTvCity.setText(city);
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择城市")
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(Color.WHITE);
        pvOptions = new OptionsPickerView<>(builder);
        pvOptions.setPicker(ProvinceUtils.options1Items, ProvinceUtils.options2Items, ProvinceUtils.options3Items);
    }

    @OnClick({R.id.tv_city, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                if (pvOptions == null) {
                    initCity();
                }
                // Avoids calling show() on a picker that is already open, as on a quick second
                // tap.
                if (!pvOptions.isShowing()) {
                    pvOptions.show();
                }
                break;
            case R.id.ll_search:
                // The search gets whatever `city` holds at tap time. Request code 10 is the one
                // onActivityResult checks.
                startActivityForResult(new Intent(this, LocationSearchActivity.class).putExtra("city", city), 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20: a place was picked; the caller reads the same extras.
        if (requestCode == 10 && resultCode == 20) {
            setResult(20, data);
            finish();
        }
    }
}
