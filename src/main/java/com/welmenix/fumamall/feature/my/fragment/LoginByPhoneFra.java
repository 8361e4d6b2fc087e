/*
 * Logs a user in by phone number with an SMS code and an image captcha, passing inputs to the
 * presenter and handling its callbacks (loginQuick, getAuthCode, getAuthCodeError, showErrorTip).
 * The shared field time links the steps: the captcha image is requested with it, and the same
 * value goes with the code request and the login call. That value must belong to the captcha
 * currently on screen. On a successful login the token is stored, push is resumed with an alias,
 * refresh events are posted, and the fragment either opens MainActivity or returns a result to the
 * calling activity, depending on fromMain.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.LoginEvent;
import com.welmenix.fumamall.bean.LoginExitEvent;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.activity.FillInfoActivity;
import com.welmenix.fumamall.feature.my.activity.RegisterActivity;
import com.welmenix.fumamall.feature.my.contract.LoginQuickContract;
import com.welmenix.fumamall.feature.my.model.LoginQuickModel;
import com.welmenix.fumamall.feature.my.preseenter.LoginQuickPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;
import com.welmenix.fumamall.utils.AppConfig;

public class LoginByPhoneFra extends BaseFragment<LoginQuickPresenter, LoginQuickModel>
        implements LoginQuickContract.view {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.fr_username_delete)
    FrameLayout mFrUsernameDelete;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout mFrPwdDelete;
    @BindView(R.id.fr_pic_code_delete)
    FrameLayout mFrPicCodeDelete;
    EditTextHolder mEditUserNameEt;
    EditTextHolder mEditPassWordEt;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    /**
     * Read from the "main" argument in initView; loginQuick uses it to choose between opening
     * MainActivity and returning result 11.
     */
    private boolean fromMain;
    Unbinder unbinder;

    Unbinder unbinderSecond;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    /**
     * Timestamp sent as the timeStamp query of the captcha image and again with getAuthCode and
     * loginQuick; it is replaced every time the image is reloaded, so it always matches the
     * captcha shown.
     */
    private String time;

    /**
     * 60 s countdown with 1 s ticks, started only when a code is sent; integer division shows e.g.
     * 59999 ms as "59s", and the get-code view stays unclickable until onFinish makes it clickable
     * again.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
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

    /**
     * initView reads the "main" key through getArguments(), so the fragment must be built with
     * arguments set, as this factory does.
     */
    public static LoginByPhoneFra getInstance(boolean main) {
        LoginByPhoneFra fra = new LoginByPhoneFra();
        Bundle bundle = new Bundle();
        bundle.putBoolean("main", main);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected void initEvent() {
        // Tapping the captcha image makes a new timestamp, which gives a new URL and a new image,
        // and updates time so later requests carry the matching value.
        mIvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = String.valueOf(System.currentTimeMillis());
                GlideApp.with(getActivity()).load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time).into(mIvCode);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_by_phone;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        fromMain = getArguments().getBoolean("main");

        // Each holder pairs an input with its delete frame; the pic-code holder is local because
        // only its focus listener is needed afterwards.
        mEditUserNameEt = new EditTextHolder(mEtPhone, mFrUsernameDelete, null);
        mEditPassWordEt = new EditTextHolder(mEtCode, mFrPwdDelete, null);
        EditTextHolder mEditPicWordEt = new EditTextHolder(mEtPicCode, mFrPicCodeDelete, null);

        // Focusing any of the three inputs posts a LoginExitEvent; the same listener is set on all
        // three.
        mEditUserNameEt.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new LoginExitEvent());
                }
            }
        });

        mEditPicWordEt.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new LoginExitEvent());
                }
            }
        });

        mEditPassWordEt.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new LoginExitEvent());
                }
            }
        });

        // First captcha load; sets time so a get-code or login tap before any image refresh still
        // sends a matching value.
        time = String.valueOf(System.currentTimeMillis());

        GlideApp.with(this).load(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/base/getValidateImage.ns?timeStamp=" + time).into(mIvCode);
    }

    @Override
    public void loginQuick(UserInfoBean bean) {
        UserSP.setToken(getActivity(), bean.getToken());
        // Push is resumed and the alias set to the user id with sequence 1000; UserFragment's
        // logout deletes the alias with the same 1000.
        JPushInterface.resumePush(getActivity().getApplicationContext());
        JPushInterface.setAlias(getActivity().getApplicationContext(), 1000, bean.getId());

        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());

        // From the main screen, MainActivity is started with extra login=true; otherwise the host
        // activity gets result code 11 and back is pressed.
        if (fromMain) {
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("login", true));
        } else {
            getActivity().setResult(11);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void getAuthCode(GetAuthCodeResponse bean) {
        showShortToast("发送成功");
        // The get-code view stays unclickable from the tap until the timer's onFinish.
        mTimer.start();
    }

    @Override
    public void getAuthCodeError(String msg) {
        EventBus.getDefault().post(new LoginEvent(msg));
        // On failure the get-code view is made clickable at once so the user can retry without
        // waiting; the message goes out as a LoginEvent instead of a toast.
        mTvGetCode.setClickable(true);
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
        // The message "完善资料" is handled as a route rather than an error: it opens FillInfoActivity
        // with the typed phone and type "0"; every other message is posted as a LoginEvent.
        if ("完善资料".equals(msg)) {
            startActivity(new Intent(getActivity(), FillInfoActivity.class).putExtra("phone", mEtPhone.getText().toString()).putExtra("type", "0"));
        } else {
            EventBus.getDefault().post(new LoginEvent(msg));
        }
    }

    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.ll_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Made unclickable before the request so repeated taps send nothing;
                // getAuthCodeError or the timer's onFinish makes it clickable again.
                mTvGetCode.setClickable(false);
                mPresenter.getAuthCode(mEtPhone.getText().toString(), "1002", mEtPicCode.getText().toString(), time);
                break;
            case R.id.btn_login:
                // Sends phone, SMS code, captcha text and the time the current captcha image was
                // loaded with.
                mPresenter.loginQuick(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPicCode.getText().toString(), time);
                break;
            case R.id.ll_register:
                startActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so no tick or finish callback runs after the fragment is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
