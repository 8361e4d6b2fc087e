/*
 * Drives a password-reset screen with two requests: getAuthCode asks for an SMS code and forgetPwd
 * submits the reset. Both validate their inputs locally first and report only the first failure.
 * getAuthCode reports through getAuthCodeError, while forgetPwd uses showErrorTip. The reset reply
 * is AES-decoded and parsed by Gson into a UserInfoBean before it reaches the view, while the
 * auth-code reply is passed on as it is.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.ForgetPwdContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class ForgetPwdPresenter extends ForgetPwdContract.presenter {

    @Override
    public void forgetPwd(String account, String authCode, String password, String checkPassword, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(account)) {
            mView.showErrorTip("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.showErrorTip("请输入4位图形验证码");
        } else if (TextUtils.isEmpty(authCode)) {
            mView.showErrorTip("请输入4位短信验证码");
        } else if (TextUtils.isEmpty(password)) {
            mView.showErrorTip("请输入至少六位密码");
        } else if (password.length() < 6) {
            mView.showErrorTip("密码由6-25个字母、数字、符号组成");
        } else if (TextUtils.isEmpty(checkPassword)) {
            mView.showErrorTip("请再次输入确认密码");
        } else if (!password.equals(checkPassword)) {
            mView.showErrorTip("两次密码输入不一致请重新输入");
        } else {
            // checkPassword stays local; the model receives the single password together with the
            // SMS code, the graphic code and timeStamp.
            mRxManage.add(mModel.forgetPwd(account, authCode, password, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    String content = AESUtils.decode(baseResponse.getData());
                    UserInfoBean response = new Gson().fromJson(content, UserInfoBean.class);
                    mView.forgetPwd(response);
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }

    @Override
    public void getAuthCode(String account, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(account)) {
            mView.getAuthCodeError("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.getAuthCodeError("请输入4位图形验证码");
        } else {
            // The type argument is fixed to "1003" here, whereas the quick-login presenter takes
            // it from its caller.
            mRxManage.add(mModel.getAuthCode(account, "1003", validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<GetAuthCodeResponse>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<GetAuthCodeResponse> baseResponse) {
                    mView.getAuthCode(baseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    // For code "201" the view gets the fixed text "注册" instead of the server's
                    // message, and any other code passes message through. Comparing from the
                    // literal side means a null code goes to the else branch instead of throwing.
                    if ("201".equals(code)) {
                        mView.getAuthCodeError("注册");
                    } else {
                        mView.getAuthCodeError(message);
                    }
                }
            }));
        }
    }
}
