/*
 * Supports login by SMS code in two steps. getAuthCode requests a code for the phone and type the
 * caller gives, and loginQuick sends the phone, SMS code, graphic code and timeStamp to log in.
 * Each step validates locally first and shows only the first missing field: getAuthCode reports
 * through getAuthCodeError and loginQuick through showErrorTip. A successful login reply is
 * AES-decoded and parsed by Gson into a UserInfoBean for the view.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.LoginQuickContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class LoginQuickPresenter extends LoginQuickContract.presenter {

    @Override
    public void getAuthCode(String account, String type, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(account)) {
            mView.getAuthCodeError("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.getAuthCodeError("请输入4位图形验证码");
        } else {
            // type is not checked and goes to the model as given, and the auth-code response data
            // reaches the view without any decoding.
            mRxManage.add(mModel.getAuthCode(account, type, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<GetAuthCodeResponse>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<GetAuthCodeResponse> baseResponse) {
                    mView.getAuthCode(baseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.getAuthCodeError(message);
                }
            }));
        }
    }

    @Override
    public void loginQuick(String account, String authCode, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(account)) {
            mView.showErrorTip("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            // The graphic code is checked before the SMS code, so when both are empty only the
            // graphic-code tip appears.
            mView.showErrorTip("请输入4位图形验证码");
        } else if (TextUtils.isEmpty(authCode)) {
            mView.showErrorTip("请输入4位短信验证码");
        } else {
            mRxManage.add(mModel.loginQuick(account, authCode, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    String content = AESUtils.decode(baseResponse.getData());
                    UserInfoBean response = new Gson().fromJson(content, UserInfoBean.class);
                    mView.loginQuick(response);
                }

                @Override
                protected void _onError(String code, String message) {
                    // For code "201" the view shows the fixed text "完善资料" in place of the server
                    // message. The literal is compared first, so a null code falls to the else
                    // branch.
                    if ("201".equals(code)) {
                        mView.showErrorTip("完善资料");
                    } else {
                        mView.showErrorTip(message);
                    }
                }
            }));
        }
    }
}
