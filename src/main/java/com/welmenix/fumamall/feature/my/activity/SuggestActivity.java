/*
 * Shows a static page with the service phone number and links to the agreement, usage-rule,
 * join-us and suggestion screens. It has no presenter and loads no data. initView sets the title
 * bar and fills in the number, and a single Butter Knife click handler routes the five tappable
 * views by id.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.UserSP;

/**
 * desc   : 意见反馈/关于我们
 */
public class SuggestActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_ruler)
    TextView mTvRuler;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.ll_contract)
    LinearLayout mLlContract;
    @BindView(R.id.btn_suggest)
    Button mBtnSuggest;
    @BindView(R.id.tv_tel)
    TextView mTvTel;

    @Override
    public int getLayoutId() {
        return R.layout.act_suggest;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("意见反馈/关于我们", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The number shown here is also what ll_contract dials, so the dialed number always
        // matches the text on screen.
        mTvTel.setText(UserSP.getServiceTel(this));

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_protocol, R.id.tv_ruler, R.id.tv_join, R.id.ll_contract, R.id.btn_suggest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                startActivity(AgreeMentActivity.class);
                break;
            case R.id.tv_ruler:
                startActivity(UseRulerActivity.class);
                break;
            case R.id.tv_join:
                startActivity(JoinUsActivity.class);
                break;
            case R.id.ll_contract:
                // ACTION_DIAL opens the dialer with the number prefilled and leaves the call to
                // the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mTvTel.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.btn_suggest:
                startActivity(PublishSuggestActivity.class);
                break;
        }
    }
}
