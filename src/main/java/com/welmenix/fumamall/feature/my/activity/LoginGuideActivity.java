package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.MyReceiver;

/**
 * 登录引导：所有需要登录的操作都先到这里，再去登录或注册。
 * Extra "main" (boolean, default false) is handed on to LoginActivity: true makes a successful
 * login reopen MainActivity with "login"=true; false makes LoginActivity answer result 11, and this
 * screen then closes as well, so the user lands back where the login was asked for.
 */
public class LoginGuideActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    @Override
    public int getLayoutId() {
        return R.layout.act_login_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.iv_close, R.id.btn_login, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_login:
                startActivityForResult(new Intent(this, LoginActivity.class)
                        .putExtra("main", getIntent().getBooleanExtra("main", false)), 10);
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: logged in from a screen other than the main tabs.
        if (requestCode == 10 && resultCode == 11) {
            // a push tapped while logged out came here with its extras: now MyReceiver routes it
            if (getIntent().hasExtra("cn.jpush.android.EXTRA")) {
                new MyReceiver().onReceive(this, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(getIntent()));
            }
            finish();
        }
    }
}
