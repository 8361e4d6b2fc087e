/*
 * Declares the model, view and presenter roles for loading a goods item's evaluations page by
 * page, using the same goodsId, page and pageSize on both presenter and model.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.EvaluateBean;

import java.util.List;

import rx.Observable;

public interface EvaluateContract {


    interface model extends BaseModel {
        /**
         * The list arrives wrapped in BaseResponse, but the view's evaluateBean takes the bare
         * list, so the presenter must unwrap it.
         */
        Observable<BaseResponse<List<EvaluateBean>>> evaluateBean(String goodsId,int page,int pageSize);
    }

    interface view extends BaseView {
        void evaluateBean(List<EvaluateBean> list);

    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void evaluateBean(String goodsId,int page,int pageSize);


    }
}
