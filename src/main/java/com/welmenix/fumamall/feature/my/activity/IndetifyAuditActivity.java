/*
 * Shows a fixed "under review" page for either identity or shop certification, chosen by the
 * "isShop" intent extra. The service phone number comes from UserSP and opens the dialer when
 * tapped; there is no presenter.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.UserSP;

public class IndetifyAuditActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.rl1)
    TextView mRl1;
    @BindView(R.id.rl2)
    TextView mRl2;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_indetify)
    ImageView mIvIndetify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indetify_audit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing extra defaults to false, giving the identity variant; the two branches differ
        // only in title, message and image.
        if (!getIntent().getBooleanExtra("isShop",false)) {
            setup("身份认证-审核中", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mTvContent.setText("身份信息正在审核中");
            mIvIndetify.setImageResource(R.mipmap.ic_indetify_approve);
        } else {
            setup("门店信息-审核中", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mTvContent.setText("门店信息正在审核中");
            mIvIndetify.setImageResource(R.mipmap.ic_shop_indetify_approve);
        }

        // The number shown comes from UserSP, and the click handler reads it back from this view.
        mTvTel.setText(UserSP.getServiceTel(this));
        mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
                Uri data = Uri.parse("tel:" + mTvTel.getText().toString());
                intent.setData(data);
                startActivity(intent);            }
        });
    }

    @Override
    public void initEvent() {

    }
}
