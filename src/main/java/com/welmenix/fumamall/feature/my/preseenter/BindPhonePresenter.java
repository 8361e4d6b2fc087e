/*
 * Binds a phone number to a third-party login and requests SMS verification codes. Both methods
 * check the phone number and the graphic validation code before any request goes through mModel.
 * Input errors and code-request errors go to mView.getAuthCodeError. For bindPhone, server errors
 * other than code 201 go to showErrorTip instead. A successful bind returns decrypted user data as
 * a UserInfoBean.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.BindPhoneContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class BindPhonePresenter extends BindPhoneContract.presenter {
    /**
     * Checks the phone, then the graphic code, then the SMS code, and stops at the first empty
     * one. The tips mention four characters, but only emptiness is tested, not length. thirdId,
     * type, nickName, headImgUrl and timeStamp are sent unchecked.
     */
    @Override
    public void bindPhone(String thirdId, String type, String mobileTel, String authCode, String nickName, String headImgUrl, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(mobileTel)) {
            mView.getAuthCodeError("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.getAuthCodeError("请输入4位图形验证码");
        } else if (TextUtils.isEmpty(authCode)) {
            mView.getAuthCodeError("请输入4位短信验证码");
        } else {
            mRxManage.add(mModel.bindPhone(thirdId, type, mobileTel, authCode, nickName, headImgUrl, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    // The data string is AES-decoded with AESUtils and then parsed by Gson into a
                    // UserInfoBean before it reaches the view.
                    String mEncode = AESUtils.decode(stringBaseResponse.getData());
                    Gson mGson = new Gson();
                    UserInfoBean mUserInfoBean = mGson.fromJson(mEncode, UserInfoBean.class);
                    mView.bindPhone(mUserInfoBean);
                }

                @Override
                protected void _onError(String code, String message) {
                    // Code 201 means the profile still has to be completed
                    if ("201".equals(code)) {
                        // For this code the view gets the fixed text "完善资料" through
                        // getAuthCodeError, not the server's message.
                        mView.getAuthCodeError("完善资料");
                    } else {
                        mView.showErrorTip(message);
                    }
                }
            }));
        }
    }

    @Override
    public void getAuthCode(String mobileTel, String path, String validateCode, String timeStamp) {
        if (TextUtils.isEmpty(mobileTel)) {
            // path and timeStamp are passed through unchecked.
            mView.getAuthCodeError("请输入手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            mView.getAuthCodeError("请输入4位图形验证码");
        } else {
            // The response is typed as GetAuthCodeResponse, so no decryption step is needed here,
            // unlike in bindPhone.
            mRxManage.add(mModel.getAuthCode(mobileTel, path, validateCode, timeStamp).subscribe(new RxSubscriber<BaseResponse<GetAuthCodeResponse>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<GetAuthCodeResponse> stringBaseResponse) {
                    mView.getAuthCode(stringBaseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    // Server failures use the same getAuthCodeError callback as the input checks,
                    // so the view handles both in one place.
                    mView.getAuthCodeError(message);
                }
            }));
        }
    }
}
