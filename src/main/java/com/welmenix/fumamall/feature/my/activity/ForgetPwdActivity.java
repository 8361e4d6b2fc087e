/*
 * Drives a password-reset screen through its presenter. It loads a server image code keyed by a
 * millisecond timestamp. It then requests an SMS code with the phone number, the image code and
 * that timestamp, and finally submits the phone, SMS code, both password fields, image code and
 * timestamp to reset the password. The shared `time` field ties the image on screen to every
 * request, so it is replaced whenever the image is reloaded. Errors appear in the top banner
 * mLlTop, which a 5-second timer, focusing any input or the close icon hides again. A successful
 * reset stores the token, resumes push with the user id as alias, posts refresh events and opens
 * the main screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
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

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.ForgetPwdContract;
import com.welmenix.fumamall.feature.my.model.ForgetPwdModel;
import com.welmenix.fumamall.feature.my.preseenter.ForgetPwdPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter, ForgetPwdModel> implements ForgetPwdContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.fr_phone_delete)
    FrameLayout mFrPhoneDelete;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.fr_code_delete)
    FrameLayout mFrCodeDelete;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout mFrPwdDelete;
    @BindView(R.id.et_check_psd)
    EditText mEtCheckPsd;
    @BindView(R.id.fr_check_pwd_delete)
    FrameLayout mFrCheckPwdDelete;
    @BindView(R.id.tv_psd_tips)
    TextView mTvPsdTips;
    @BindView(R.id.tv_check_psd_tips)
    TextView mTvCheckPsdTips;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R.id.fr_pic_code_delete)
    FrameLayout mFrPicCodeDelete;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    /**
     * Millisecond timestamp that keys the image code; it is appended to the image URL and passed
     * to both presenter calls, so it must match the image currently shown.
     */
    private String time;

    /**
     * Five-second timer with one-second ticks that only acts on finish, hiding the banner opened
     * by getAuthCodeError or showErrorTip.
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

    @Override
    public int getLayoutId() {
        return R.layout.act_forget_pwd;
    }

    @Override
    public void initPresenter() {
        // Wires view and model into the presenter; this must happen before any mPresenter call
        // made from onClick.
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
        // Each load uses a fresh timestamp, and because the query string differs, Glide treats the
        // URL as a new image instead of reusing a cached one.
        time = String.valueOf(System.currentTimeMillis());
        GlideApp.with(this)
                .load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time)
                .into(mIvCode);
    }

    @Override
    public void initEvent() {
        // Each holder pairs an input with its delete frame; the focus listeners below hide the
        // error banner as soon as the user moves into any field.
        EditTextHolder mEtPhoneHolder = new EditTextHolder(mEtPhone, mFrPhoneDelete, null);
        EditTextHolder mEtCodeHolder = new EditTextHolder(mEtCode, mFrCodeDelete, null);
        EditTextHolder mEtPsdHolder = new EditTextHolder(mEtPsd, mFrPwdDelete, null);
        EditTextHolder mEtCheckPsdHolder = new EditTextHolder(mEtCheckPsd, mFrCheckPwdDelete, null);
        final EditTextHolder mEditPicWordEt = new EditTextHolder(mEtPicCode, mFrPicCodeDelete , null);
        mEditPicWordEt.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {

            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });

        // The two password fields also show their hint text only while focused and hide it on
        // blur.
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
        mEtPhoneHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });
        mEtCodeHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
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
        // Plays the exit animation and hides the banner and login link at once, without waiting
        // for mCountDownTimer.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(ForgetPwdActivity.this, R.anim.pop_top_exit_anim);
                mLlTop.startAnimation(animation);
                mLlTop.setVisibility(View.GONE);
                if (mTvLogin.getVisibility() == View.VISIBLE) {
                    mTvLogin.setVisibility(View.GONE);
                }
            }
        });
        // Opens the login guide and then leaves this screen via onBackPressed.
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginGuideActivity.class);
                onBackPressed();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(ForgetPwdActivity.this, R.anim.pop_top_exit_anim);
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
                startActivity(LoginGuideActivity.class);
                onBackPressed();
            }
        });
        // Tapping the image fetches a new one under a new `time`, so the user must type the code
        // from the newly shown image.
        mIvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = String.valueOf(System.currentTimeMillis());
                GlideApp.with(ForgetPwdActivity.this)
                        .load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time)
                        .into(mIvCode);
            }
        });
    }

    /**
     * Hides the error banner and the login link; the exit animation starts on every call, but
     * visibility is only changed when the view is still visible.
     */
    public void dimiss() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_exit_anim);
        mLlTop.startAnimation(animation);
        if (mLlTop.getVisibility() == View.VISIBLE) {
            mLlTop.setVisibility(View.GONE);
        }
        if (mTvLogin.getVisibility() == View.VISIBLE) {
            mTvLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a successful reset: the token is saved first, then push is resumed and bound to
     * the user id (1000 is the JPush sequence argument), and three events are posted so their
     * subscribers reload before the main screen opens.
     */
    @Override
    public void forgetPwd(UserInfoBean bean) {
        UserSP.setToken(this, bean.getToken());
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), 1000, bean.getId());
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());
        startActivity(MainActivity.class);
    }

    /**
     * When the message equals "注册" the registration screen opens instead of the text being shown;
     * the banner still slides in with whatever mTvContent already held.
     */
    @Override
    public void getAuthCodeError(String msg) {
        if ("注册".equals(msg)) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            mTvContent.setText(msg);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
        // Re-enables the get-code button that onClick disabled before the request.
        mTvGetCode.setClickable(true);
    }

    /**
     * Sixty-second resend countdown on the get-code button; integer division truncates, so 42,500
     * ms left shows "剩余  42s". The button only becomes clickable again in onFinish.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText("剩余  " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
            cancel();
        }
    };

    @Override
    public void getAuthCode(GetAuthCodeResponse bean) {
        showShortToast("发送成功");
        // The countdown starts only on success, and the button stays disabled until it finishes.
        mTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and banner timers so they do not write to views after the activity
        // is destroyed.
        mTimer.cancel();
        mCountDownTimer.cancel();
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; a plain progress dialog is shown.
        startProgressDialog();
    }


    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Shows the message in the banner and starts the timer that hides it after five seconds.
        mTvContent.setText(msg);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }

    @OnClick({R.id.btn_commit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Sends every input as typed, with no checks made here, together with the current
                // `time`.
                mPresenter.forgetPwd(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPsd.getText().toString(), mEtCheckPsd.getText().toString(), mEtPicCode.getText().toString(), time);
                break;
            case R.id.tv_get_code:
                // Disabled before the request so repeated taps send nothing; getAuthCodeError or
                // mTimer's finish makes it clickable again.
                mTvGetCode.setClickable(false);
                mPresenter.getAuthCode(mEtPhone.getText().toString(),mEtPicCode.getText().toString(),time);
                break;
        }
    }
}
