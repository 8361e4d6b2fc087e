/*
 * Declares the password-reset contract: requesting a code for a phone number and submitting the
 * reset with that code. A model of rx Observables, a view with success and error callbacks, and an
 * abstract presenter bound through BasePresenter make up the contract. validateCode and timeStamp
 * travel with both calls.
 */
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
        /**
         * Takes a single newPsd. The presenter's forgetPwd calls the same positions account and
         * password and takes checkPassword as well, so only one password value reaches this call.
         */
        Observable<BaseResponse<String>> forgetPwd(
                String mobileTel,
                String authCode,
                String newPsd,
                String validateCode,
                String timeStamp);

        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(
                String mobileTel,
                String path,
                String validateCode,
                String timeStamp);
    }

    interface view extends BaseView{
        /**
         * Receives a UserInfoBean, whereas the model's forgetPwd yields BaseResponse<String>.
         */
        void forgetPwd(UserInfoBean user);
        void getAuthCode(GetAuthCodeResponse msg);
        /**
         * Only the code request has a dedicated error callback.
         */
        void getAuthCodeError(String msg);
    }

    abstract class presenter extends BasePresenter<ForgetPwdContract.view, ForgetPwdContract.model>{
        /**
         * Unlike the model call, this also takes checkPassword after password.
         */
        public abstract void forgetPwd(
                String account,
                String authCode,
                String password,
                String checkPassword,
                String validateCode,
                String timeStamp);

        /**
         * Unlike the model's getAuthCode, this has no path argument.
         */
        public abstract void getAuthCode(
                String account,
                String validateCode,
                String timeStamp);
    }
}
