/*
 * Declares the LoginThird contract: one model call returning an RxJava Observable of
 * BaseResponse<String>, one view callback taking a UserInfoBean, and an abstract presenter typed
 * on both.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface LoginThirdContract {
    interface view extends BaseView {
        void loginThird(UserInfoBean loginThird);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> loginThird(String thirdId, String type, String headImgUrl, String nickname);
    }

    public abstract class presenter extends BasePresenter<view, model> {
        /**
         * nickname and headImgUrl come in the reverse order of the model's loginThird; both are
         * Strings, so a swapped call would still compile.
         */
        public abstract void loginThird(String thirdId, String type, String nickname, String headImgUrl);

    }
}
