/*
 * Shows the delivery address of an exchange on a status screen, taken from an AddressBean entry
 * the caller puts in the "entity" extra. It has no presenter and sends no request. The exchange
 * button only goes back.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.utils.StringUtils;

public class ExchangeFailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.btn_exchange)
    Button mBtnExchange;
    @BindView(R.id.btn_look)
    Button mBtnLook;
    /**
     * Address from the caller; initView uses it at once, so the "entity" extra must be present.
     */
    private AddressBean.DataEntity mDataEntity;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_fail;
    }

    /**
     * Empty because this screen loads nothing through a presenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("兑换状态", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read as a Parcelable, so the caller must put an AddressBean.DataEntity under "entity".
        mDataEntity = getIntent().getParcelableExtra("entity");
        mTvAddressName.setText(StringUtils.getValue(mDataEntity.getConsignees()));
        // Parts join with no separator in the order province, city, district, street, detail; for
        // example "P" and "C" with the rest empty give "PC".
        mTvAddressDetail.setText(StringUtils.getValue(mDataEntity.getProvinceName())+ StringUtils.getValue( mDataEntity.getCityName()) + StringUtils.getValue(mDataEntity.getDistrictName()) + StringUtils.getValue(mDataEntity.getStreetAddress()) + StringUtils.getValue(mDataEntity.getDetailAddress()));
        mTvAddressPhone.setText(StringUtils.getValue(mDataEntity.getMobileTel()));

    }

    @Override
    public void initEvent() {
        // The exchange button just closes this screen the same way as the toolbar's back arrow.
        mBtnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
