/*
 * Declares the login contract: an account and a password go to the model, which returns an rx
 * Observable of BaseResponse<String>. The view has one callback, and an abstract presenter is
 * bound to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface LoginContract {

    interface model extends BaseModel {
        Observable<BaseResponse<String>> login(
                String account,
                String password);
    }

    interface view extends BaseView{
        /**
         * Receives a UserInfoBean, whereas the model's login yields BaseResponse<String>. No
         * failure callback is declared.
         */
        void login(UserInfoBean user);
    }

    abstract class presenter extends BasePresenter<LoginContract.view, LoginContract.model>{
        public abstract void login(
                String account,
                String password);

    }
}
