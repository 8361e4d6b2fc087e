/*
 * Runs the sign-up screen: it collects phone, SMS code, picture code, name, password, password
 * check and recommend code, and hands them to the presenter, whose results come back through the
 * view callbacks below. A single timestamp in the time field links the picture-code image to every
 * code request and registration sent afterwards. Two CountDownTimers share the screen: a 5-second
 * one hides the top error banner (mLlTop), and a 60-second one locks and counts down the get-code
 * link. Focusing any input hides the banner, and on success the stored token, push alias and
 * posted events prepare the app before MainActivity opens.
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
import com.welmenix.fumamall.feature.my.contract.RegisterContract;
import com.welmenix.fumamall.feature.my.model.RegisterModel;
import com.welmenix.fumamall.feature.my.preseenter.RegisterPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;
import com.welmenix.fumamall.utils.AppConfig;

public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.view {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_check_psd)
    EditText mEtCheckPsd;
    @BindView(R.id.et_recommand_code)
    EditText mEtRecommandCode;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_private_protocol)
    TextView mTvPrivateProtocol;
    @BindView(R.id.tv_name_tips)
    TextView mTvNameTips;
    @BindView(R.id.tv_service_tel)
    TextView mTvServiceTel;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_psd_tips)
    TextView mTvPsdTips;
    @BindView(R.id.tv_check_psd_tips)
    TextView mTvCheckPsdTips;
    @BindView(R.id.fr_phone_delete)
    FrameLayout mFrPhoneDelete;
    @BindView(R.id.fr_code_delete)
    FrameLayout mFrCodeDelete;
    @BindView(R.id.fr_username_delete)
    FrameLayout mFrUsernameDelete;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout mFrPwdDelete;
    @BindView(R.id.fr_check_pwd_delete)
    FrameLayout mFrCheckPwdDelete;
    @BindView(R.id.fr_recommand_delete)
    FrameLayout mFrRecommandDelete;
    @BindView(R.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R.id.fr_pic_code_delete)
    FrameLayout mFrPicCodeDelete;
    @BindView(R.id.iv_code)
    ImageView mIvCode;

    /**
     * Both are set to null in initView and nothing in this class assigns them again, so register
     * always receives null for them.
     */
    private String thirdId,type;
    /**
     * Millisecond timestamp of the picture-code image now shown; it is sent with getAuthCode and
     * register so each request carries the stamp of the image the user read.
     */
    private String time;

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initPresenter() {
        // Must run before any click reaches mPresenter, since the presenter needs this view and
        // the model to deliver results.
        mPresenter.setVM(this,mModel);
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
        // Resetting here means a reused instance never carries old third-party values into
        // register.
        thirdId=null;
        type=null;
        mTvServiceTel.setText(UserSP.getServiceTel(this));
        // A new timestamp gives a distinct URL each time, so Glide, which caches by URL, fetches a
        // fresh image instead of showing a cached one.
        time=String.valueOf(System.currentTimeMillis());
        GlideApp.with(this).load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp="+time).into(mIvCode);
    }

    @Override
    public void initEvent() {
        // Each holder pairs an input with its clear button frame; the null third argument is
        // passed unchanged to EditTextHolder.
        final EditTextHolder mEtPhoneHolder = new EditTextHolder(mEtPhone, mFrPhoneDelete, null);
        final EditTextHolder mEtCodeHolder = new EditTextHolder(mEtCode,  mFrCodeDelete, null);
        final EditTextHolder mEtPsdHolder = new EditTextHolder(mEtPsd,  mFrPwdDelete, null);
        final EditTextHolder mEtCheckPsdHolder = new EditTextHolder(mEtCheckPsd,  mFrCheckPwdDelete, null);
        final EditTextHolder mEtNameHolder = new EditTextHolder(mEtName,  mFrUsernameDelete, null);
        final EditTextHolder mEtRecommandHolder = new EditTextHolder(mEtRecommandCode,  mFrRecommandDelete, null);
        final EditTextHolder mEtPicHolder = new EditTextHolder(mEtPicCode,  mFrPicCodeDelete, null);

        // Focusing any input calls dimiss(), so the error banner goes away as soon as the user
        // starts correcting a field.
        mEtPicHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dimiss();
                }
            }
        });
        mEtPhoneHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dimiss();
                }
            }
        });
        mEtCodeHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dimiss();
                }
            }
        });
        mEtRecommandHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dimiss();
                }
            }
        });

        // The name, password and password-check tips stay visible only while their field has focus
        // and disappear when focus leaves.
        mEtNameHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mTvNameTips.setVisibility(View.VISIBLE);
                    dimiss();
                }else{
                    mTvNameTips.setVisibility(View.GONE);
                }
            }
        });

        mEtPsdHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mTvPsdTips.setVisibility(View.VISIBLE);
                    dimiss();
                }else{
                    mTvPsdTips.setVisibility(View.GONE);

                }
            }
        });

        mEtCheckPsdHolder.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mTvCheckPsdTips.setVisibility(View.VISIBLE);
                    dimiss();
                }else{
                    mTvCheckPsdTips.setVisibility(View.GONE);
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimiss();
            }
        });

        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login and then leaves this screen, so back from login does not return to
                // registration.
                startActivity(LoginActivity.class);
                onBackPressed();
            }
        });

        mIvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image replaces time before reloading, so later requests carry the
                // new stamp; a picture code typed for the old image is then sent with the new
                // stamp.
                time=String.valueOf(System.currentTimeMillis());
                GlideApp.with(RegisterActivity.this).load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp="+time).into(mIvCode);
            }
        });
    }




    /**
     * Success path: it stores the token, resumes push and sets the alias to the user id with
     * sequence 1000, posts refund, cart and order events to subscribers of those types, then opens
     * MainActivity.
     */
    @Override
    public void register(UserInfoBean bean) {
        UserSP.setToken(this,bean.getToken());
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), 1000,bean.getId());
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());
        startActivity(MainActivity.class);
    }
    @Override
    public void getAuthCodeError(String msg) {
        // The message "登录" is treated as "phone already registered": the banner says so and the
        // login link is shown, so the user can switch to login.
        if ("登录".equals(msg)){
            mTvLogin.setVisibility(View.VISIBLE);
            mTvContent.setText("该手机号已被注册");
        }else{
            mTvContent.setText(msg);
        }
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        // Starts the 5-second timer that hides the banner; the get-code link is made clickable
        // again because no SMS countdown will follow this failure.
        mCountDownTimer.start();
        mTvGetCode.setClickable(true);
    }
    @Override
    public void getAuthCode(GetAuthCodeResponse bean) {
        showShortToast("发送成功");
        // On success the link stays unclickable, because the 60-second countdown re-enables it
        // only in onFinish.
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and banner timers so they do not write to views after the activity
        // is gone.
        mTimer.cancel();
        mCountDownTimer.cancel();
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    /**
     * Plays the exit animation every time, and hides the banner and login link only when they are
     * visible, so repeated calls from focus changes do no more than replay the animation.
     */
    public void dimiss() {
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.pop_top_exit_anim);
        mLlTop.startAnimation(animation);
        if (mLlTop.getVisibility()==View.VISIBLE){
            mLlTop.setVisibility(View.GONE);
        }
        if (mTvLogin.getVisibility()== View.VISIBLE){
            mTvLogin.setVisibility(View.GONE);
        }
    }


    /**
     * Same banner logic as getAuthCodeError, but the get-code link's clickable state is left as it
     * is.
     */
    @Override
    public void showErrorTip(String msg) {
        if ("登录".equals(msg)){
            mTvLogin.setVisibility(View.VISIBLE);
            mTvContent.setText("该手机号已被注册");
        }else{
            mTvContent.setText(msg);
        }
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.pop_top_enter_anim);
        mLlTop.startAnimation(animation);
        mLlTop.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }

    /**
     * Hides the banner after 5 seconds; onTick does nothing because only the end matters.
     */
    CountDownTimer mCountDownTimer=new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dimiss();
        }
    };



   /**
    * Drives the get-code label: integer division shows whole seconds, e.g. 58400 ms left reads "剩余
    * 58s", and at the end it reads "重新获取" and becomes clickable.
    */
   private CountDownTimer mTimer=new CountDownTimer(60000,1000) {
       @Override
       public void onTick(long millisUntilFinished) {
           mTvGetCode.setText("剩余  "+millisUntilFinished/1000+"s");
       }

       @Override
       public void onFinish() {
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
            cancel();
       }
   };

    @OnClick({R.id.tv_get_code, R.id.btn_commit, R.id.tv_protocol, R.id.tv_private_protocol, R.id.tv_service_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Disabled before the request so a second tap cannot send another code; it is
                // re-enabled by getAuthCodeError or by the 60-second timer's end.
                mTvGetCode.setClickable(false);
                // The phone, picture code and current time go with the fixed code "1001"; all text
                // is read raw, and any checking is left to the presenter.
                mPresenter.getAuthCode(mEtPhone.getText().toString(), "1001",mEtPicCode.getText().toString(),time);
                break;
            case R.id.btn_commit:
                mPresenter.register(thirdId,type,mEtPhone.getText().toString(),mEtCode.getText().toString(),mEtName.getText().toString(),mEtPsd.getText().toString(),mEtCheckPsd.getText().toString(),mEtRecommandCode.getText().toString(),mEtPicCode.getText().toString(),time);
                break;
            case R.id.tv_protocol:
                // The same ProtocolActivity serves both agreements; the boolean extra "isPrivate"
                // picks which one.
                startActivity(new Intent(this,ProtocolActivity.class).putExtra("isPrivate",false));
                break;
            case R.id.tv_private_protocol:
                startActivity(new Intent(this,ProtocolActivity.class).putExtra("isPrivate",true));
                break;
            case R.id.tv_service_tel:
                // ACTION_DIAL opens the dialer with the number filled in rather than calling,
                // using whatever text the service phone label shows.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mTvServiceTel.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
}
