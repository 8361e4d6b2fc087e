package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;

import rx.Observable;

public interface BindThirdContract {

    interface model extends BaseModel {
        /**
         * Binding sends openId, mobile, password and type.
         */
        Observable<BaseResponse<String>> bindPhone(
                String openId,
                String mobile,
                String password,
                String type);

        /**
         * Unbinding sends only the type.
         */
        Observable<BaseResponse<String>> unBind(
                String type);
    }

    interface view extends BaseView{
        void bindPhone(String msg);
        void unBind(String msg);
    }

    abstract class presenter extends BasePresenter<BindThirdContract.view, BindThirdContract.model>{
        public abstract void bindPhone(
                String openId,
                String mobile,
                String password,
                String type);

        public abstract void unBind(
                String type);
    }
}
