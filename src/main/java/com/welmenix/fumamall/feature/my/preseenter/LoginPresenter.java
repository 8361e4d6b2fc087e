/*
 * Validates a phone-and-password login and, when the checks pass, asks the model to log in and
 * hands the decoded user to the view. The server's data string is AES-decoded and parsed by Gson
 * into a UserInfoBean, and request errors show the server's message.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.LoginContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class LoginPresenter extends LoginContract.presenter {

    @Override
    public void login(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            mView.showErrorTip("请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            mView.showErrorTip("请输入至少六位密码");
        } else if (password.length() < 6) {
            mView.showErrorTip("密码由6-25个字母、数字、符号组成");
        } else {
            mRxManage.add(mModel.login(account, password).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    String content = AESUtils.decode(baseResponse.getData());
                    UserInfoBean response = new Gson().fromJson(content, UserInfoBean.class);
                    mView.login(response);
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }
}
