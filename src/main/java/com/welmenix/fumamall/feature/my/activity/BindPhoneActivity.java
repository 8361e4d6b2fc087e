/*
 * Binds a phone number to an account: the user types a phone number, an image captcha and an SMS
 * code, and the presenter sends the code request and the bind request. The presenter calls back
 * into getAuthCode or bindPhone on success, and into getAuthCodeError or showErrorTip on failure.
 * The time field links the captcha image loaded from the server to both requests. Errors slide a
 * banner in at the top, which a 5-second timer, the close button or focusing any input hides
 * again. A separate 60-second timer runs the resend cooldown on the get-code button.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.welmenix.fumamall.feature.my.contract.BindPhoneContract;
import com.welmenix.fumamall.feature.my.model.BindPhoneModel;
import com.welmenix.fumamall.feature.my.preseenter.BindPhonePresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;
import com.welmenix.fumamall.utils.AppConfig;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, BindPhoneModel> implements BindPhoneContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_service_tel)
    TextView mTvServiceTel;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.fr_phone_delete)
    FrameLayout mFrPhoneDelete;
    @BindView(R.id.fr_code_delete)
    FrameLayout mFrCodeDelete;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    /**
     * Both come from the launching intent and are passed unchanged to bindPhone; they are null if
     * the extras were not set.
     */
    private String type;
    private String id;
    /**
     * Auto-hides the error banner: 5000 ms after start, onFinish calls dimiss, and onTick does
     * nothing. Each call to start restarts the full 5 seconds.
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
    /**
     * Resend cooldown that ticks once a second for 60 s. With 42300 ms left, integer division
     * shows "剩余  42s". On finish the button becomes clickable again, which ends the lock set when
     * a code is requested.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText("剩余  " + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
            cancel();
        }
    };
    @BindView(R.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R.id.fr_pic_code_delete)
    FrameLayout mFrPicCodeDelete;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    /**
     * Millisecond timestamp used to load the captcha image and sent again with getAuthCode and
     * bindPhone. It changes only when the image is reloaded, so later requests always carry the
     * value of the image now on screen.
     */
    private String time;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_phone;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvServiceTel.setText(UserSP.getServiceTel(this));
        // A new timestamp makes the URL unique, so Glide, which caches by URL, fetches a fresh
        // image instead of a cached one.
        time = String.valueOf(System.currentTimeMillis());
        GlideApp.with(this)
                .load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time)
                .into(mIvCode);
    }

    @Override
    public void initEvent() {
        EditTextHolder mEtPhoneHolder = new EditTextHolder(mEtPhone, mFrPhoneDelete, null);
        EditTextHolder mEtCodeHolder = new EditTextHolder(mEtCode, mFrCodeDelete, null);

        EditTextHolder mEtPicHolder = new EditTextHolder(mEtPicCode, mFrPicCodeDelete, null);
        // Focusing any of the three inputs hides the error banner, so stale errors go away as soon
        // as the user starts editing.
        mEtPicHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });

        mEtPhoneHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });
        mEtCodeHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    dimiss();
                }
            }
        });

        // Hides the banner with the exit animation and also hides the login link that sits beside
        // it.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(BindPhoneActivity.this, R.anim.pop_top_exit_anim);
                mLlTop.startAnimation(anim);
                mLlTop.setVisibility(View.GONE);
                if (mTvLogin.getVisibility() == View.VISIBLE) {
                    mTvLogin.setVisibility(View.GONE);
                }
            }
        });
        // Opens the login guide and leaves this screen through the normal back path.
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LoginGuideActivity.class);
                onBackPressed();
            }
        });

        // 点击图片验证码刷新
        mIvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the timestamp before loading, so the new image and any later request
                // share the same value.
                time = String.valueOf(System.currentTimeMillis());
                GlideApp.with(BindPhoneActivity.this)
                        .load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time)
                        .into(mIvCode);
            }
        });
    }

    @OnClick({R.id.tv_service_tel, R.id.tv_get_code, R.id.btn_commit, R.id.tv_protocol})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_service_tel:
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mTvServiceTel.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_get_code:
                // Locked before the request to block repeat sends. It unlocks on failure in
                // getAuthCodeError, or on success when mTimer finishes.
                mTvGetCode.setClickable(false);
                mPresenter.getAuthCode(mEtPhone.getText().toString(), "1005", mEtPicCode.getText().toString(), time);

                break;
            case R.id.btn_commit:
                // name and url are read straight from the launching intent at commit time,
                // together with the current captcha timestamp.
                mPresenter.bindPhone(id, type,mEtPhone.getText().toString(), mEtCode.getText().toString(), getIntent().getStringExtra("name"), getIntent().getStringExtra("url"),mEtPicCode.getText().toString(),time);
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("isPrivate", false));
                break;
        }
    }

    /**
     * On a successful bind: store the token, resume push and set the push alias to the user id,
     * post three events so other screens reload refunds, cart and orders, then open the main
     * screen.
     */
    @Override
    public void bindPhone(UserInfoBean bean) {
        UserSP.setToken(this, bean.getToken());
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), 1000, bean.getId());
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());
        startActivity(MainActivity.class);
    }

    @Override
    public void getAuthCodeError(String msg) {
        // This message opens FillInfoActivity with the typed phone number instead of showing the
        // text. The banner below still slides in, with whatever text it already held.
        if ("完善资料".equals(msg)) {
            // 未完善个人资料,跳转至完善信息页面
            startActivity(new Intent(this, FillInfoActivity.class).putExtra("phone", mEtPhone.getText().toString()).putExtra("type", "1"));


        } else {
            mTvContent.setText(msg);
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(anim);
        mLlTop.setVisibility(View.VISIBLE);
        // The banner hides itself after 5 s, and the button is unlocked so the user can retry
        // without waiting for a cooldown.
        mCountDownTimer.start();
        mTvGetCode.setClickable(true);
    }


    /**
     * The exit animation runs on every call, even when the banner is already gone. The visibility
     * checks only keep the hide steps from repeating.
     */
    public void dimiss() {
        Animation anim = AnimationUtils.loadAnimation(BindPhoneActivity.this, R.anim.pop_top_exit_anim);
        mLlTop.startAnimation(anim);
        if (mLlTop.getVisibility() == View.VISIBLE) {
            mLlTop.setVisibility(View.GONE);
        }
        if (mTvLogin.getVisibility() == View.VISIBLE) {
            mTvLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAuthCode(GetAuthCodeResponse bean) {
        showShortToast("发送成功");
        // Starts the 60 s cooldown. The get-code button stays locked until mTimer's onFinish.
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the cooldown and banner timers so they do not update views after the screen is
        // destroyed.
        mTimer.cancel();
        mCountDownTimer.cancel();
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void stopLoading() {
        stopProgressDialog();
    }


    /**
     * Shows the same top banner as getAuthCodeError, with its 5 s auto-hide, but leaves the
     * get-code button's clickability as it is.
     */
    @Override
    public void showErrorTip(String msg) {
        mTvContent.setText(msg);

        Animation anim = AnimationUtils.loadAnimation(BindPhoneActivity.this, R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(anim);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }
}
