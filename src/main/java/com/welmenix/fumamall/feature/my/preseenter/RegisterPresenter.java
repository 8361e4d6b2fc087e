/*
 * Checks the registration form locally and only then sends the registration request. The reply
 * data is decoded with AESUtils and parsed by Gson into a UserInfoBean for the view. Requesting an
 * SMS code follows the same pattern, with a shorter check list and its own error callback,
 * getAuthCodeError. In both requests a server code "402" is replaced by a fixed tip instead of the
 * server's message.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.RegisterContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class RegisterPresenter extends RegisterContract.presenter {


    @Override
    public void register(String thirdId, String type, String mobileTel, String authCode, String username, String password, String checkPassword, String recommendedId, String validateCode, String timeStamp) {

        // Checks run in field order and stop at the first failure, so each call shows only one
        // tip. For example, a 3-character username with an empty password reports the username
        // length, not the password.
        if (TextUtils.isEmpty(mobileTel)) {
            mView.showErrorTip("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.showErrorTip("请输入4位图形验证码");
        } else if (TextUtils.isEmpty(authCode)) {
            mView.showErrorTip("请输入4位短信验证码");
        } else if (TextUtils.isEmpty(username)) {
            mView.showErrorTip("请输入用户名");
        } else if (username.length() < 4) {
            mView.showErrorTip("用户名含4-10个汉字、字母、数字");
        } else if (TextUtils.isEmpty(password)) {
            mView.showErrorTip("请输入至少六位密码");
        } else if (password.length() < 6) {
            mView.showErrorTip("密码由6-25个字母、数字、符号组成");
        } else if (TextUtils.isEmpty(checkPassword)) {
            mView.showErrorTip("请再次输入确认密码");
        } else if (!password.equals(checkPassword)) {
            mView.showErrorTip("两次密码输入不一致请重新输入");
        } else {
            mRxManage.add(mModel.register(thirdId, type, mobileTel, authCode, username, password, recommendedId, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    // The data field is decoded with AESUtils.decode, and the resulting text is
                    // parsed as JSON into UserInfoBean before the view sees it.
                    String builder = AESUtils.decode(stringBaseResponse.getData());
                    UserInfoBean userInfoBean = new Gson().fromJson(builder, UserInfoBean.class);
                    mView.register(userInfoBean);
                }

                @Override
                protected void _onError(String code, String message) {
                    // A "402" code shows the fixed tip; every other code shows the message as
                    // received.
                    if ("402".equals(code)) {
                        mView.showErrorTip("登录");
                    } else {
                        mView.showErrorTip(message);
                    }
                }
            }));
        }

    }

    @Override
    public void getAuthCode(String mobileTel, String type, String validateCode, String timeStamp) {
        // Only the phone number and the image code are required. type and timeStamp are forwarded
        // without checks, and failures go to getAuthCodeError instead of showErrorTip.
        if (TextUtils.isEmpty(mobileTel)) {
            mView.getAuthCodeError("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.getAuthCodeError("请输入4位图形验证码");
        } else {
            mRxManage.add(mModel.getAuthCode(mobileTel, type, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<GetAuthCodeResponse>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<GetAuthCodeResponse> stringBaseResponse) {
                    mView.getAuthCode(stringBaseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    if ("402".equals(code)) {
                        mView.getAuthCodeError("登录");
                    } else {
                        mView.getAuthCodeError(message);
                    }

                }
            }));
        }

    }
}
