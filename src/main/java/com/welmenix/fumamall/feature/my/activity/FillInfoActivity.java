/*
 * Collects a user name, password, password confirmation and recommend code, then submits them
 * through the presenter together with the "phone" and "type" values from the launching intent. On
 * success, fillInfo stores the token, registers the push alias, posts three refresh events and
 * opens MainActivity. Errors appear in a top banner (mLlTop) through showErrorTip. The banner is
 * hidden by dimiss, which runs when the close icon is tapped, when any field gains focus, or when
 * the 5-second mCountDownTimer finishes.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.FillInfoContract;
import com.welmenix.fumamall.feature.my.model.FillInfoModel;
import com.welmenix.fumamall.feature.my.preseenter.FillInfoPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * description：填写个人信息
 */
public class FillInfoActivity extends BaseActivity<FillInfoPresenter, FillInfoModel> implements FillInfoContract.view {


    /**
     * These fields are filled by FillInfoActivity_ViewBinding from the act_fill_info layout, and
     * every lookup there is required, so a missing id fails the binding.
     */
    @BindView(R.id.toolbar)
    Toolbar        mToolbar;
    @BindView(R.id.tv_content)
    TextView       mTvContent;
    @BindView(R.id.tv_login)
    TextView       mTvLogin;
    @BindView(R.id.iv_close)
    ImageView      mIvClose;
    @BindView(R.id.ll_top)
    LinearLayout   mLlTop;
    @BindView(R.id.et_name)
    EditText       mEtName;
    @BindView(R.id.tv_name_tips)
    TextView       mTvNameTips;
    @BindView(R.id.et_psd)
    EditText       mEtPsd;
    @BindView(R.id.et_check_psd)
    EditText       mEtCheckPsd;
    @BindView(R.id.et_recommand_code)
    EditText       mEtRecommandCode;
    @BindView(R.id.btn_commit)
    Button         mBtnCommit;
    @BindView(R.id.tv_psd_tips)
    TextView       mTvPsdTips;
    @BindView(R.id.tv_check_psd_tips)
    TextView       mTvCheckPsdTips;
    @BindView(R.id.fr_username_delete)
    FrameLayout    mFrUsernameDelete;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout    mFrPwdDelete;
    @BindView(R.id.fr_check_pwd_delete)
    FrameLayout    mFrCheckPwdDelete;
    @BindView(R.id.fr_recommand_delete)
    FrameLayout    mFrRecommandDelete;

    @Override
    public int getLayoutId() {
        return R.layout.act_fill_info;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; this must happen before onClick calls
        // mPresenter.fillInfo.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void initEvent() {
        // Each holder pairs a field with the FrameLayout beside it, and the focus callbacks below
        // are registered through the holder rather than on the EditText directly.
        EditTextHolder mEtPsdHolder = new EditTextHolder(mEtPsd, mFrPwdDelete, null);
        EditTextHolder mEtCheckPsdHolder = new EditTextHolder(mEtCheckPsd, mFrCheckPwdDelete, null);
        EditTextHolder mEtNameHolder = new EditTextHolder(mEtName, mFrUsernameDelete, null);
        EditTextHolder mEtRecommandHolder = new EditTextHolder(mEtRecommandCode, mFrRecommandDelete, null);


        // The recommend-code field has no tip of its own, so gaining focus only hides the banner.
        mEtRecommandHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });
        // For the name, password and confirmation fields, gaining focus shows that field's tip and
        // hides the banner, and losing focus hides the tip again.
        mEtNameHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvNameTips.setVisibility(View.VISIBLE);
                    dimiss();
                } else {
                    mTvNameTips.setVisibility(View.GONE);
                }
            }
        });
        mEtPsdHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvPsdTips.setVisibility(View.VISIBLE);
                    dimiss();
                } else {
                    mTvPsdTips.setVisibility(View.GONE);
                }
            }
        });
        mEtCheckPsdHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvCheckPsdTips.setVisibility(View.VISIBLE);
                    dimiss();
                } else {
                    mTvCheckPsdTips.setVisibility(View.GONE);
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the exit animation but sets GONE at once, so the banner stops taking space
                // while the animation still runs on it.
                Animation animation = AnimationUtils.loadAnimation(FillInfoActivity.this, R.anim.pop_top_exit_anim);
                mLlTop.startAnimation(animation);
                mLlTop.setVisibility(View.GONE);
                if (mTvLogin.getVisibility() == View.VISIBLE) {
                    mTvLogin.setVisibility(View.GONE);
                }
            }
        });
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转直登录页
                startActivity(LoginGuideActivity.class);
                // Leaves this screen after launching the login guide.
                onBackPressed();
            }
        });
    }

    /**
     * Hides the error banner and the login link; it is reached from field focus and from
     * mCountDownTimer.onFinish. The exit animation is started on every call, even when the banner
     * is already gone.
     */
    public void dimiss() {
        //隐藏所有
        Animation animation = AnimationUtils.loadAnimation(FillInfoActivity.this, R.anim.pop_top_exit_anim);
        mLlTop.startAnimation(animation);
        if (mLlTop.getVisibility() == View.VISIBLE) {
            mLlTop.setVisibility(View.GONE);
        }
        if (mTvLogin.getVisibility() == View.VISIBLE) {
            mTvLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String title) {
        // The title is ignored; only BaseActivity's progress dialog is shown.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Puts msg in the banner, slides it in and starts the timer, so the banner hides itself
        // about 5 seconds later unless focus or the close icon hides it sooner.
        mTvContent.setText(msg);
        Animation animation = AnimationUtils.loadAnimation(FillInfoActivity.this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }

    /**
     * Runs for 5000 ms with 1000 ms ticks; the ticks do nothing and only onFinish matters.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //隐藏所有
            dimiss();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so a pending onFinish cannot call dimiss on the views
        // of a destroyed activity.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void fillInfo(UserInfoBean bean) {
        // The token is saved first, so the screens opened below see the logged-in state.
        UserSP.setToken(this,bean.getToken());
        //推送设置别名
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), 1000, bean.getId());
        // These three events let the refund, cart and order listeners refresh for the new user
        // before MainActivity opens.
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());
        startActivity(MainActivity.class);
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // Passes the raw field text; getStringExtra returns null when the launching intent lacks
        // "phone" or "type".
        mPresenter.fillInfo(getIntent().getStringExtra("phone"),mEtName.getText().toString(),mEtPsd.getText().toString(),mEtCheckPsd.getText().toString(),mEtRecommandCode.getText().toString(),getIntent().getStringExtra("type"));
    }
}
