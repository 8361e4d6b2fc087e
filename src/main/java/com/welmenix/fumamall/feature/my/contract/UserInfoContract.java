/*
 * Declares the UserInfo contract with three independent requests, userInfo, sign and countUnRead,
 * each returned by the model as an RxJava Observable of BaseResponse and taking no arguments.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SignBean;
import com.welmenix.fumamall.bean.response.UserInfoResponse;

import rx.Observable;

public interface UserInfoContract {
    interface view extends BaseView {
        /**
         * Takes a UserInfoResponse, while the model's userInfo emits a String payload; sign's
         * SignBean, by contrast, has the same type on both sides.
         */
        void userInfo(UserInfoResponse userInfoResponse);

        void sign(SignBean sign);

        void countUnRead(String data);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> userInfo();

        Observable<BaseResponse<SignBean>> sign();

        Observable<BaseResponse<String>> countUnRead();

    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void userInfo();

        public abstract void sign();

        public abstract void countUnRead();

    }
}
