/*
 * Declares the LoginQuick contract: a view that receives results, a model that returns each
 * request as an RxJava Observable of BaseResponse, and an abstract presenter bound to both through
 * BasePresenter's type parameters.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface LoginQuickContract {
    interface view extends BaseView {
        /**
         * Receives a UserInfoBean, although the model's loginQuick emits a String payload.
         */
        void loginQuick(UserInfoBean loginQuick);

        void getAuthCode(GetAuthCodeResponse getAuthCodeResponse);

        void getAuthCodeError(String msg);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> loginQuick(String mobileTel, String authCode, String validateCode, String timeStamp);

        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel, String path, String validateCode, String timeStamp);
    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void loginQuick(String account, String authCode, String validateCode, String timeStamp);

        /**
         * The presenter's type is passed where the model expects path, and account maps to
         * mobileTel.
         */
        public abstract void getAuthCode(String account, String type, String validateCode, String timeStamp);

    }
}
