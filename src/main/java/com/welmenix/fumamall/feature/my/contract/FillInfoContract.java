/*
 * Declares the contract for submitting account details as Strings: phone, username, password,
 * recommend code and register type. The model returns an rx Observable of BaseResponse<String>,
 * the view gets one callback, and an abstract presenter is bound to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface FillInfoContract {

    interface model extends BaseModel {
        Observable<BaseResponse<String>> fillInfo(
                String mobileTel,
                String username,
                String password,
                String recommendCode,
                String registerType);

    }

    interface view extends BaseView{
        /**
         * Receives a UserInfoBean, whereas the model's fillInfo yields BaseResponse<String>. The
         * view declares no failure callback.
         */
        void fillInfo(UserInfoBean user);
    }

    abstract class presenter extends BasePresenter<FillInfoContract.view, FillInfoContract.model>{
        /**
         * Unlike the model call, this also takes checkPassword.
         */
        public abstract void fillInfo(
                String mobileTel,
                String username,
                String password,
                String checkPassword,
                String recommendCode,
                String registerType);
    }
}
