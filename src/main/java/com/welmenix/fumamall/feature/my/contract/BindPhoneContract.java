package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface BindPhoneContract {

    interface model extends BaseModel {
        /**
         * Both password and confirmPassword are sent, together with token, sign, openId and type.
         */
        Observable<BaseResponse<String>> bindPhone(
                String phone,
                String password,
                String confirmPassword,
                String authCode,
                String token,
                String sign,
                String openId,
                String type);

        /**
         * challenge and validate travel with mobile and scope on the code request.
         */
        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(
                String mobile,
                String scope,
                String challenge,
                String validate);
    }

    interface view extends BaseView{
        /**
         * Takes a UserInfoBean although the model yields String data, so the user is built from
         * that data first.
         */
        void bindPhone(UserInfoBean user);
        void getAuthCode(GetAuthCodeResponse msg);
        /**
         * Failure of the code request has its own callback.
         */
        void getAuthCodeError(String msg);
    }

    abstract class presenter extends BasePresenter<BindPhoneContract.view, BindPhoneContract.model>{
        public abstract void bindPhone(
                String phone,
                String password,
                String confirmPassword,
                String authCode,
                String token,
                String sign,
                String openId,
                String type);

        public abstract void getAuthCode(
                String mobile,
                String scope,
                String challenge,
                String validate);
    }
}
