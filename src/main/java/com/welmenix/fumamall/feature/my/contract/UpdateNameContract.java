/*
 * Declares the UpdateName contract: the presenter and model each take one nickName String, the
 * model emits a BaseResponse<String>, and the view's updateName receives a String.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;

import rx.Observable;

public interface UpdateNameContract {
    interface view extends BaseView {

        void updateName(String info);

    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> updateName(String nickName);

    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void updateName(String nickName);
    }


}
