/*
 * Declares the contract for fetching one ConvertDetailBean by a String id through the model and
 * handing it to the view's single callback. An abstract presenter is bound to both through
 * BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;

import rx.Observable;

public interface CovertDetailContract {

    interface model extends BaseModel {
        Observable<BaseResponse<ConvertDetailBean>> covertDetail(
                String id);
    }

    interface view extends BaseView{
        /**
         * The only view callback, so this contract declares no separate failure path.
         */
        void covertDetail(ConvertDetailBean covertDetail);
    }

    abstract class presenter extends BasePresenter<CovertDetailContract.view, CovertDetailContract.model>{
        public abstract void covertDetail(
                String id);

    }
}
