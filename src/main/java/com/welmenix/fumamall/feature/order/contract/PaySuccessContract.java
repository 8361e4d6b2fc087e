/*
 * Declares the MVP contract for the screen shown after a payment: the presenter asks for payment
 * info by order number and for a list of other goods. The model returns each as an RxJava
 * Observable of BaseResponse, and the view receives the unwrapped PaySuccessInfo or list of
 * GoodsDetailBean.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.PaySuccessInfo;

import java.util.List;

import rx.Observable;

public interface PaySuccessContract {

    abstract class presenter extends BasePresenter<view, model> {

        public abstract void paySuccessInfo(String orderNo);

        /**
         * Takes no arguments, so the goods list cannot depend on the paid order.
         */
        public abstract void otherCommodity();
    }

    interface model extends BaseModel {

        Observable<BaseResponse<PaySuccessInfo>> paySuccessInfo(String orderNo);

        Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity();
    }

    interface view extends BaseView {

        void paySuccessInfo(PaySuccessInfo data);

        void otherCommodity(List<GoodsDetailBean> data);
    }


}
