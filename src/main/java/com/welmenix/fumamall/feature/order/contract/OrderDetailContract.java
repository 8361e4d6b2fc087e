/*
 * Declares the MVP contract for a single order screen: the presenter loads the order detail and
 * runs cancel, delete, reminder, confirm, cancel-reason lookup, payment ordering and payment
 * reporting. The model returns each request as an RxJava Observable wrapping BaseResponse, and the
 * view receives one callback per result. Every presenter method has a model method with the same
 * name and parameters, and the view callbacks use the same names except for the three payment
 * callbacks.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderDetailBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;

import java.util.List;

import rx.Observable;

public interface OrderDetailContract {

    abstract class presenter extends BasePresenter<view, model> {

        public abstract void orderDetail(String orderId);

        public abstract void cancelOrder(String orderId,String reason);

        public abstract void deleteOrder(String orderId);

        public abstract void reminder(String orderId);

        public abstract void cofirmOrder(String orderId,String refund);

        public abstract void cancelOrderReason();

        public abstract void unifiedoOrder(String payment,String outTradeNo,String totalFee,String subject);

        public abstract void paySuccess(String orderNo,String payType);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<OrderDetailBean>> orderDetail(String orderId);

        Observable<BaseResponse<String>> cancelOrder(String orderId,String reason);

        Observable<BaseResponse<String>> deleteOrder(String orderId);

        Observable<BaseResponse<String>> reminder(String orderId);

        Observable<BaseResponse<String>> cofirmOrder(String orderId,String refund);

        /**
         * Takes no order id, so the list of reasons cannot vary per order through this signature.
         */
        Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason();

        /**
         * The payload is a plain String, yet no view callback is named unifiedoOrder and the
         * payment callbacks take WeiXinPayBean or OrderBean, so an implementation cannot pass this
         * value straight through to the view.
         */
        Observable<BaseResponse<String>> unifiedoOrder(String payment,String outTradeNo,String totalFee,String subject);

        Observable<BaseResponse<String>> paySuccess(String orderNo,String payType);
    }

    interface view extends BaseView {

        void orderDetail(OrderDetailBean data);

        void cancelOrder(String msg);

        void deleteOrder(String msg);

        void reminder(String msg);

        void cofirmOrder(String msg);

        void cancelOrderReason(List<ReasonBean> data);

        /**
         * There are three payment callbacks, but the presenter's unifiedoOrder only names the
         * payment as a String, so choosing which one fires is left to the implementation.
         */
        void weixinPay(WeiXinPayBean result);

        void aLiPay(OrderBean result);

        void unionPay(OrderBean result);

        void paySuccess(String result);

    }


}
