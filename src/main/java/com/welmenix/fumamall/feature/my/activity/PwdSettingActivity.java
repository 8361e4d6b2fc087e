/*
 * Sets a new password while logged in. The user enters a password and its confirmation in two
 * fields, each with its own clear control. Commit sends both texts to UpdatePwdPresenter, which
 * reports back through updatePwd on success or showErrorTip on failure. The loading callbacks
 * drive the base activity's progress dialog.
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
import com.welmenix.fumamall.feature.my.contract.UpdatePwdContract;
import com.welmenix.fumamall.feature.my.model.UpdatePwdModel;
import com.welmenix.fumamall.feature.my.preseenter.UpdatePwdPresenter;
import com.welmenix.fumamall.widget.EditTextHolder;

/**
 * 密码设置：登录状态下设置新密码（新密码 + 确认密码），检查由 UpdatePwdPresenter 完成。
 */
public class PwdSettingActivity extends BaseActivity<UpdatePwdPresenter, UpdatePwdModel> implements UpdatePwdContract.view {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout mFrPwdDelete;
    @BindView(R.id.et_check_psd)
    EditText mEtCheckPsd;
    @BindView(R.id.fr_check_pwd_delete)
    FrameLayout mFrCheckPwdDelete;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.act_pwd_setting;
    }

    @Override
    public void initPresenter() {
        // Binds view and model so that updatePwd and the loading callbacks reach this screen.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("密码设置", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        // Pairs each password field with its clear frame. The objects are not kept, so the pairing
        // lives only through the views.
        new EditTextHolder(mEtPsd, mFrPwdDelete, null);
        new EditTextHolder(mEtCheckPsd, mFrCheckPwdDelete, null);
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // Both texts are sent exactly as typed, without trimming.
        mPresenter.updatePwd(mEtPsd.getText().toString(), mEtCheckPsd.getText().toString());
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
    public void updatePwd(String bean) {
        showShortToast("密码修改成功");
        onBackPressed();
    }
}
