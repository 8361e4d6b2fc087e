/*
 * Lets the user change their nickname. The commit button sends the edited text to the presenter.
 * On success, updateName stores the same text in UserSP, shows a toast and leaves. Failures show
 * as a short toast.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.feature.my.contract.UpdateNameContract;
import com.welmenix.fumamall.feature.my.model.UpdateNameModel;
import com.welmenix.fumamall.feature.my.preseenter.UpdateNamePresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

public class NameSettingActivity extends BaseActivity<UpdateNamePresenter, UpdateNameModel> implements UpdateNameContract.view {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.fr_name_delete)
    FrameLayout mFrNameDelete;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.act_name_setting;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("用户名设置", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        // Pairs the name field with its delete frame; the helper instance is not kept.
        new EditTextHolder(mEtName, mFrNameDelete, null);
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The raw field text goes to the presenter with no local check.
        mPresenter.updateName(mEtName.getText().toString());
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
    public void updateName(String bean) {
        // Stores the field text rather than the returned value, so the field must still hold what
        // was committed when this callback runs.
        UserSP.setNickname(this, mEtName.getText().toString());
        showShortToast("用户名修改成功");
        onBackPressed();
    }

}
