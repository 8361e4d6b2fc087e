/*
 * Confirms an exchange. On start the screen loads the user's default address. The user can pick
 * another address from AddressManagerAct, then submit the exchange for the id in the launching
 * Intent, with the chosen address oid and a comment. mDataEntity is the one address shown and
 * sent, set either by getDefaultAddress or by a pick result. On success the screen opens
 * ExchangeSuccessActivity and closes; on failure it shows the message and opens
 * ExchangeFailActivity.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.ExchangeBean;
import com.welmenix.fumamall.feature.my.contract.SaveCovertContract;
import com.welmenix.fumamall.feature.my.model.SaveCovertModel;
import com.welmenix.fumamall.feature.my.preseenter.SaveCovertPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;

public class AddExchangeDataActivity extends BaseActivity<SaveCovertPresenter, SaveCovertModel> implements SaveCovertContract.view {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_add_address)
    TextView mTvAddAddress;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_exchange_data;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mPresenter.getDefaultAddress();
        setup("兑换详情", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The exchange id is read from the "id" extra and used only when committing.
        id = getIntent().getStringExtra("id");


    }


    @Override
    public void initEvent() {
        // Same scroll handling as the address form: the parent stops intercepting while the
        // comment field can scroll, and ACTION_UP releases it.
        mEtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_comment:
                        if (CommonUtils.canVerticalScroll(mEtComment)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });

        // Both the placeholder and the filled address card open the address manager in choose mode
        // with request code 10, which onActivityResult matches.
        mTvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddExchangeDataActivity.this, AddressManagerAct.class).putExtra("choose", true), 10);
            }
        });

        mLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddExchangeDataActivity.this, AddressManagerAct.class).putExtra("choose", true), 10);
            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committing is blocked until an address exists, from either the default or a
                // pick.
                if (mDataEntity == null) {
                    showErrorTip("请选择收货地址");
                } else
                    mPresenter.saveCovert(id, mDataEntity.getOid(), mEtComment.getText().toString());
            }
        });

    }

    private String id;
    private AddressBean.DataEntity mDataEntity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 for request 10 is handled; any other result keeps the current
        // address.
        if (resultCode == 12) {
            switch (requestCode) {
                case 10:
                    // The returned "entity" replaces any default address already shown.
                    mDataEntity = data.getParcelableExtra("entity");
                    // The placeholder is swapped for the address card only the first time; later
                    // updates just rewrite the texts.
                    if (mTvAddAddress.getVisibility() == View.VISIBLE) {
                        mTvAddAddress.setVisibility(View.GONE);
                        mLlAddress.setVisibility(View.VISIBLE);
                    }
                    mTvAddressName.setText(StringUtils.getValue(mDataEntity.getConsignees()));
                    // The address text is province, city, district, street and detail joined with
                    // no separator, each part passed through StringUtils.getValue.
                    mTvAddressDetail.setText(
                            StringUtils.getValue(mDataEntity.getProvinceName())
                                    + StringUtils.getValue(mDataEntity.getCityName())
                                    + StringUtils.getValue(mDataEntity.getDistrictName())
                                    + StringUtils.getValue(mDataEntity.getStreetAddress())
                                    + StringUtils.getValue(mDataEntity.getDetailAddress())
                    );
                    mTvAddressPhone.setText(StringUtils.getValue(mDataEntity.getMobileTel()));
                    break;
            }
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

    @Override
    public void saveCovert(ExchangeBean bean) {
        // The success screen gets the address plus the returned exchange oid and typeFlag, and
        // this screen then closes.
        startActivity(new Intent(this, ExchangeSuccessActivity.class).putExtra("entity", mDataEntity).putExtra("id", bean.getOid()).putExtra("type", bean.getTypeFlag()));
        onBackPressed();

    }

    @Override
    public void saveCovertFail(String bean) {
        showShortToast(bean);
        // Unlike the success path, this screen is not closed, so it stays under the fail screen.
        startActivity(new Intent(this, ExchangeFailActivity.class).putExtra("entity", mDataEntity));
    }

    @Override
    public void getDefaultAddress(AddressBean.DataEntity bean) {
        // A null default leaves the placeholder visible and mDataEntity unchanged, so committing
        // still asks for an address until one is picked.
        if (bean != null) {
            mDataEntity = bean;
            if (mTvAddAddress.getVisibility() == View.VISIBLE) {
                mTvAddAddress.setVisibility(View.GONE);
                mLlAddress.setVisibility(View.VISIBLE);
            }
            mTvAddressName.setText(StringUtils.getValue(mDataEntity.getConsignees()));
            mTvAddressDetail.setText(
                    StringUtils.getValue(mDataEntity.getProvinceName())
                            + StringUtils.getValue(mDataEntity.getCityName())
                            + StringUtils.getValue(mDataEntity.getDistrictName())
                            + StringUtils.getValue(mDataEntity.getStreetAddress())
                            + StringUtils.getValue(mDataEntity.getDetailAddress())
            );
            mTvAddressPhone.setText(StringUtils.getValue(mDataEntity.getMobileTel()));

        }
    }
}
