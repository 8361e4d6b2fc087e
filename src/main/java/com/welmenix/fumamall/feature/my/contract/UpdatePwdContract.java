/*
 * Declares the UpdatePwd contract, with a single model call that emits a BaseResponse<String> and
 * a view callback taking a String.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;

import rx.Observable;

public interface UpdatePwdContract {
    interface view extends BaseView {
        void updatePwd(String updatePwd);

    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> updatePwd(String pwd);

    }

    public abstract class presenter extends BasePresenter<view, model> {
        /**
         * confirmPwd has no counterpart in the model's updatePwd, which takes only pwd.
         */
        public abstract void updatePwd(String pwd, String confirmPwd);

    }
}
