/*
 * Shows a certification success page for either identity or shop, chosen by the "isShop" intent
 * extra, filled from values cached in UserSP. The service phone opens the dialer, and the level
 * view opens LevelGradeActivity; both listeners are set in initEvent.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.UserSP;

public class IndetifySuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_inde)
    TextView mTvInde;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.ll_guest_phone)
    LinearLayout mLlGuestPhone;
    @BindView(R.id.iv_inde)
    ImageView mIvInde;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_level_name)
    TextView mTvLevelName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indetity_approve_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Each branch below calls setup again, so the title shown is the one set by the branch.
        setup("身份认证", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (!getIntent().getBooleanExtra("isShop",false)) {
            setup("身份认证-认证成功", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mTvType.setText("身份信息认证成功");
            // The identity variant shows the real name and ID card number; the shop variant
            // instead shows the nickname and shop city.
            mTvName.setText("姓名：" + UserSP.getRealName(this));
            mTvInde.setText("身份证号：" + UserSP.getIdCardNo(this));
            mIvInde.setImageResource(R.mipmap.ic_indetify_success);
        } else {
            setup("门店信息-认证成功", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mTvType.setText("门店信息认证成功");
            mIvInde.setImageResource(R.mipmap.ic_shop_indetify_success);
            mTvName.setText("用户名：" + UserSP.getNickname(this));
            mTvInde.setText("地区：" + UserSP.getShopCityName(this));
        }
        // Both variants show the service phone and level name.
        mTvTel.setText(UserSP.getServiceTel(this));
        mTvLevelName.setText(UserSP.getLevelName(this));
    }

    @Override
    public void initEvent() {
        mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Intent.ACTION_DIAL);
                // The number is read back from the view at tap time and handed to the dialer; no
                // call is placed.
                Uri data = Uri.parse("tel:" + mTvTel.getText().toString());
                intent.setData(data);
                startActivity(intent);            }
        });
        mTvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the level text opens the level grade page.
                startActivity(LevelGradeActivity.class);
            }
        });
    }
}
