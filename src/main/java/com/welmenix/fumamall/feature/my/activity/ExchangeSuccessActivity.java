/*
 * Shows the result of an exchange: it reads an AddressBean.DataEntity parcel stored under "entity"
 * in the launching intent and fills in the consignee name, phone and address. Of its two buttons,
 * one only closes the screen. The other opens a detail screen picked by the intent's "type" extra,
 * passes along the intent's "id" extra unchanged, and then closes this screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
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

public class ExchangeSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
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
     * Read once in initView with no null check, so the launching intent must carry an "entity"
     * parcel or the first getter call throws.
     */
    private AddressBean.DataEntity mDataEntity;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_success;
    }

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
        mDataEntity = getIntent().getParcelableExtra("entity");
        mTvAddressName.setText("收货人：" +StringUtils.getValue( mDataEntity.getConsignees() ));
        // The five address parts are joined directly with no separators, each passed through
        // StringUtils.getValue first, so province, city, district, street and detail run together
        // as one string.
        mTvAddressDetail.setText(StringUtils.getValue(mDataEntity.getProvinceName())+
                StringUtils.getValue(mDataEntity.getCityName())+
                StringUtils.getValue(mDataEntity.getDistrictName())+
                StringUtils.getValue(mDataEntity.getStreetAddress())+
                StringUtils.getValue(mDataEntity.getDetailAddress())
        );
        mTvAddressPhone.setText(StringUtils.getValue(mDataEntity.getMobileTel()));
    }

    @Override
    public void initEvent() {
        mBtnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "type" defaults to 1 when the extra is absent. Only an explicit 2 opens
                // ExchangeDetailActivity; any other value, or no value, opens
                // ExchangeDiscountDetailActivity.
                if (getIntent().getIntExtra("type", 1)==2){
                    startActivity(new Intent(ExchangeSuccessActivity.this,ExchangeDetailActivity.class).putExtra("id",getIntent().getStringExtra("id")));
                    // onBackPressed runs right after startActivity in both branches, so this
                    // result screen closes behind the detail screen that opens.
                    onBackPressed();
                }else {
                    startActivity(new Intent(ExchangeSuccessActivity.this,ExchangeDiscountDetailActivity.class).putExtra("id",getIntent().getStringExtra("id")));
                    onBackPressed();
                }
            }
        });
    }
}
