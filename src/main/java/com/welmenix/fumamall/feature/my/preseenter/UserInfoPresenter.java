/*
 * Loads the user profile and the unread count, and calls sign, each as an independent request.
 * Every request uses RxSubscriber with false, and every failure shows the server message through
 * showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SignBean;
import com.welmenix.fumamall.bean.response.UserInfoResponse;
import com.welmenix.fumamall.feature.my.contract.UserInfoContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class UserInfoPresenter extends UserInfoContract.presenter {
    @Override
    public void userInfo() {
        mRxManage.add(mModel.userInfo().subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                // The profile arrives as a String: AESUtils.decode turns it into text that Gson
                // parses into UserInfoResponse. RegisterPresenter and UpdateInfoPresneter use the
                // same two steps.
                UserInfoResponse userInfoResponse = new Gson().fromJson(AESUtils.decode(stringBaseResponse.getData()), UserInfoResponse.class);
                mView.userInfo(userInfoResponse);
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
    @Override
    public void countUnRead() {
        mRxManage.add(mModel.countUnRead().subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<String> listBaseResponse) {
                // The unread count reaches the view as the raw String from data, not converted to
                // a number.
                mView.countUnRead(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void sign() {
        // Each call sends a new request. The presenter keeps no record of earlier calls, so
        // repeated calls reach the server again.
        mRxManage.add(mModel.sign().subscribe(new RxSubscriber<BaseResponse<SignBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<SignBean> stringBaseResponse) {
                mView.sign(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));

    }

}
