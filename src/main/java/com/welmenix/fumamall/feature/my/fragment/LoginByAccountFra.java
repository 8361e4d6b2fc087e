/*
 * Signs a user in with phone and password. A click on the login button goes to the presenter,
 * which reports back through login on success or showErrorTip on failure; the register and
 * forgot-password views open their own screens. On success the token is stored, push is resumed
 * and given the user id as alias, and three refresh events are posted. The screen then either
 * starts MainActivity or returns to its caller, as chosen by the main argument.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.LoginEvent;
import com.welmenix.fumamall.bean.LoginExitEvent;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.activity.ForgetPwdActivity;
import com.welmenix.fumamall.feature.my.activity.RegisterActivity;
import com.welmenix.fumamall.feature.my.contract.LoginContract;
import com.welmenix.fumamall.feature.my.model.LoginModel;
import com.welmenix.fumamall.feature.my.preseenter.LoginPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

import org.greenrobot.eventbus.EventBus;

public class LoginByAccountFra extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.view {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.fr_username_delete)
    FrameLayout mFrUsernameDelete;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.fr_pwd_delete)
    FrameLayout mFrPwdDelete;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    EditTextHolder mEditUserNameEt;
    EditTextHolder mEditPassWordEt;
    /**
     * Read from the "main" argument; false when it is missing.
     */
    private boolean fromMain;
    Unbinder unbinder;

    /**
     * initView reads the arguments set here; without them getArguments() is null there.
     */
    public static LoginByAccountFra getInstance(boolean main) {
        LoginByAccountFra fra = new LoginByAccountFra();
        Bundle bundle = new Bundle();
        bundle.putBoolean("main", main);
        fra.setArguments(bundle);
        return fra;
    }

    /**
     * ButterKnife binds this method to the three ids listed, so the default branch is not reached
     * by them.
     */
    @OnClick({R.id.btn_login, R.id.ll_register, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_login:
                // Passes the raw texts on, with no check in this class.
                mPresenter.login(mEtPhone.getText().toString(), mEtPwd.getText().toString());
                break;

            case R.id.ll_register:
                startActivity(RegisterActivity.class);
                break;

            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;

            default:
                break;
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_by_account;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        fromMain = getArguments().getBoolean("main");
        // EditTextHolder pairs each input with its delete frame. The holders are kept so that
        // focus listeners can be set on them.
        mEditUserNameEt = new EditTextHolder(mEtPhone, mFrUsernameDelete, null);
        mEditPassWordEt = new EditTextHolder(mEtPwd, mFrPwdDelete, null);
        mEditUserNameEt.setmOnEditTextFocusChangeListener(new EditTextHolder.OnEditTextFocusChangeListener() {
            @Override
            public void onEditTextFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Both inputs post LoginExitEvent when they gain focus, not when they lose it.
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

    }


    @Override
    public void login(UserInfoBean bean) {
        // The token is saved first, before other screens are told to refresh.
        UserSP.setToken(getActivity(), bean.getToken());

        //恢复推送并设置
        JPushInterface.resumePush(getActivity().getApplicationContext());
        // The user id becomes the push alias, and 1000 is passed through as the call's integer
        // argument.
        JPushInterface.setAlias(getActivity().getApplicationContext(), 1000, bean.getId());

        /**发送消息刷新退款，订单，购物车数据**/
        EventBus.getDefault().post(new RefundEvent());
        EventBus.getDefault().post(new ShoppingCartEvent());
        EventBus.getDefault().post(new OrderEventBean());

        // From the main screen, a new MainActivity is started with login=true. Otherwise the
        // caller receives result code 11 and this screen closes.
        if (fromMain) {
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("login", true));
        } else {
            getActivity().setResult(11);
            getActivity().onBackPressed();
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
        // Errors are posted as a LoginEvent instead of being shown here, so displaying them is
        // left to the event's subscribers.
        EventBus.getDefault().post(new LoginEvent(msg));
    }


}
