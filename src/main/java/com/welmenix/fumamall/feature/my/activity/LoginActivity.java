/*
 * Runs the login screen. Account and phone login sit in two tab fragments, and QQ and WeChat
 * logins go through UMShareAPI. A platform click records the type and requests the user's profile.
 * authListener caches the uid, name and icon and passes them to the presenter. The presenter then
 * calls back either loginThird, which stores the session and leaves the screen, or showErrorTip.
 * showErrorTip either sends the cached fields to BindPhoneActivity or shows the message. A top
 * banner (mLlTop) shows messages from LoginEvent and from errors, and hides after the 5-second
 * timer, on LoginExitEvent or when the close icon is tapped.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.LoginEvent;
import com.welmenix.fumamall.bean.LoginExitEvent;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.LoginThirdContract;
import com.welmenix.fumamall.feature.my.fragment.LoginByAccountFra;
import com.welmenix.fumamall.feature.my.fragment.LoginByPhoneFra;
import com.welmenix.fumamall.feature.my.model.LoginThirdkModel;
import com.welmenix.fumamall.feature.my.preseenter.LoginThirdPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity<LoginThirdPresenter, LoginThirdkModel> implements LoginThirdContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sTab)
    SlidingTabLayout mSTab;
    @BindView(R.id.viewpage)
    ViewPager mViewpage;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    private ArrayList<Fragment> mFragments;
    /**
     * The whole timer runs 5000 ms with 1000 ms ticks that do nothing, so the banner hides about
     * five seconds after each show. onDestroy cancels it so dimiss cannot run on a finished
     * activity.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dimiss();
        }
    };
    private UMShareAPI mShareAPI;
    /**
     * Set to "0" for QQ or "1" for WeChat in onClick, before the auth request. It is sent to the
     * presenter and to BindPhoneActivity.
     */
    private String type;
    /**
     * name, url and id are cached from the auth result so showErrorTip can pass them on when a
     * bind-phone step is needed.
     */
    private String name;
    private String url;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Registration is needed for the two @Subscribe methods and is undone in onDestroy.
        EventBus.getDefault().register(this);
        mFragments = new ArrayList<>();
        // Both fragments get the same "main" extra (false when absent) that loginThird reads to
        // choose where to go after login.
        mFragments.add(LoginByAccountFra.getInstance(getIntent().getBooleanExtra("main", false)));
        mFragments.add(LoginByPhoneFra.getInstance(getIntent().getBooleanExtra("main", false)));
        // The title order must match mFragments: index 0 is account login, index 1 is phone login.
        mSTab.setViewPager(mViewpage, new String[]{"账号登录", "快捷登录"}, this, mFragments);
        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mCountDownTimer.cancel();
    }

    @Override
    public void initEvent() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner hides at once, but the timer keeps running; dimiss later plays the
                // exit animation again and only changes visibility if the banner is shown.
                Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.pop_top_exit_anim);
                mLlTop.startAnimation(animation);
                mLlTop.setVisibility(View.GONE);
            }
        });
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        String msg = event.getMsg();
        mTvContent.setText(msg);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }

    @Subscribe
    public void onLoginEvent(LoginExitEvent event) {
        dimiss();
    }

    /**
     * The exit animation plays on every call, even when the banner is already gone; only the
     * visibility change is guarded.
     */
    public void dimiss() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_exit_anim);
        mLlTop.startAnimation(animation);
        if (mLlTop.getVisibility() == View.VISIBLE) {
            mLlTop.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_qq, R.id.iv_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                // type must be set before getPlatformInfo because onComplete reads it later, on
                // the async callback.
                type = "0";
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_weixin:
                type = "1";
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台类型
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys "uid", "name" and "iconurl" come from the UMShare profile map; missing keys
            // give null and are still sent.
            id = data.get("uid");
            name = data.get("name");
            url = data.get("iconurl");
            mPresenter.loginThird(data.get("uid"), type,data.get("name"),data.get("iconurl"));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台类型
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText( mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台类型
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText( mContext, "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * @desc 授权或分享的回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish the QQ/WeChat auth and call authListener;
        // without it those callbacks may never arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void loginThird(UserInfoBean bean) {
        // Saves the token, resumes push and sets the push alias to the user id with sequence 1000.
        UserSP.setToken(this, bean.getToken());
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), 1000, bean.getId());
        // These events let subscribers holding refund, cart and order data reload for the newly
        // logged-in user.
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());
        // With "main" true it opens MainActivity with login=true; otherwise it returns result code
        // 11 to the caller and closes.
        if (getIntent().getBooleanExtra("main", false)) {
            startActivity(new Intent(this, MainActivity.class).putExtra("login", true));
        } else {
            setResult(11);
            onBackPressed();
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
        // This exact server message is treated as a signal, not an error: it opens
        // BindPhoneActivity with the type, name, url and id cached from the last authorization.
        if ("绑定手机号".equals(msg)) {
            startActivity(new Intent(this,BindPhoneActivity.class).putExtra("type",type).putExtra("name",name).putExtra("url",url).putExtra("id",id));
        } else {
            mTvContent.setText(msg);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
            mLlTop.startAnimation(animation);
            mLlTop.setVisibility(View.VISIBLE);
            mCountDownTimer.start();
        }

    }
}
