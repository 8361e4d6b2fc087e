/*
 * Declares the MVP contract for writing order reviews: a presenter with three requests, a model
 * that returns each one as an RxJava Observable of BaseResponse, and a view with one callback per
 * request. Each view callback takes the payload that the matching model Observable wraps.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderListBean;

import java.util.List;

import rx.Observable;

public interface AddEvaluateContract {


    abstract class presenter extends BasePresenter<view, model> {

        public abstract void saveEvaluate(String json);

        public abstract void getEvaluateList(String orderId);

        public abstract void uploadFile(String file);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<String>> saveEvaluate(String json);

        /**
         * Uses the detail entries nested in OrderListBean, so the view receives the same entry
         * type that the order list carries.
         */
        Observable<BaseResponse<List<OrderListBean.OrderDetailListEntity>>> getEvaluateList(String orderId);

        /**
         * The file is passed as a String, and the result is a list of FileBean even for a single
         * input.
         */
        Observable<BaseResponse<List<FileBean>>> uploadFile(String file);
    }

    interface view extends BaseView {

        void saveEvaluate(String msg);

        void getEvaluateList(List<OrderListBean.OrderDetailListEntity> resultList);

        void uploadFile(List<FileBean> data);

    }


}
