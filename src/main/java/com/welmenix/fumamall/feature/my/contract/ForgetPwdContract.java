package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface ForgetPwdContract {

    interface model extends BaseModel {
        Observable<BaseResponse<String>> forgetPwd(
                String phone,
                String password,
                String confirmPassword,
                String authCode,
                String uid);

        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(
                String mobile,
                String scope,
                String challenge,
                String validate);
    }

    interface view extends BaseView{
        /**
         * Takes a UserInfoBean although the model yields String data.
         */
        void forgetPwd(UserInfoBean user);
        void getAuthCode(GetAuthCodeResponse msg);
        void getAuthCodeError(String msg);
    }

    abstract class presenter extends BasePresenter<ForgetPwdContract.view, ForgetPwdContract.model>{
        /**
         * Unlike the model call, this also takes sign after uid.
         */
        public abstract void forgetPwd(
                String phone,
                String password,
                String confirmPassword,
                String authCode,
                String uid,
                String sign);

        /**
         * Unlike the model's getAuthCode, this has no validate argument.
         */
        public abstract void getAuthCode(
                String mobile,
                String scope,
                String challenge);
    }
}
