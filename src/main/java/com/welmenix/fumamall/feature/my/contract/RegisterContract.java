/*
 * Declares the Register contract: the model requests an auth code and submits a registration, each
 * as an RxJava Observable of BaseResponse, and the view gets the auth-code bean, an auth-code
 * error message or a UserInfoBean. The presenter, typed on both through BasePresenter, exposes the
 * same two operations with its own parameter lists.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface RegisterContract {
    interface view extends BaseView {
        void getAuthCode(GetAuthCodeResponse getAuthCode);
        void getAuthCodeError(String msg);
        /**
         * Takes a UserInfoBean, while the model's register emits a String payload.
         */
        void register(UserInfoBean userInfoResponse);

    }

    interface model extends BaseModel {
        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel,String path, String validateCode, String timeStamp);
        Observable<BaseResponse<String>> register(String thirdId, String type, String mobileTel, String authCode, String username, String pwd,
                                                  String recommendedId, String validateCode, String timeStamp);

    }


    public abstract class presenter extends BasePresenter<view, model> {
        /**
         * type here fills the model's path parameter; the other three Strings line up by name.
         */
        public abstract void getAuthCode(String mobileTel,String type, String validateCode, String timeStamp);
        /**
         * checkPassword exists only on the presenter; the model's register has no such parameter,
         * so the confirmation goes no further than the presenter.
         */
        public abstract void register(String thirdId, String type, String mobileTel, String authCode, String username, String password, String checkPassword, String recommendedId, String validateCode, String timeStamp);

    }
}
