/*
 * Declares the MVP contract for listing an order's reviews: one presenter request, a model call
 * returning an RxJava Observable of BaseResponse with a list of OrderEvaluateResponse, and two
 * view callbacks.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;

import java.util.List;

import rx.Observable;

public interface OrderEvaluateContract {

    abstract class presenter extends BasePresenter<view, model> {

        public abstract void orderEvaluate(String orderId);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<List<OrderEvaluateResponse>>> orderEvaluate(String orderId);
    }

    interface view extends BaseView {

        void orderEvaluate(List<OrderEvaluateResponse> resultList);

        /**
         * Counterpart to orderEvaluate that takes a String instead of a list, so a view
         * implementation has to handle both paths.
         */
        void noOrderEvaluate(String null_data);

    }


}
