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

/**
 * Contract for the order detail screen. It has the same order actions as OrderListContract,
 * applied to a single order.
 */
public interface OrderDetailContract {

    abstract class presenter extends BasePresenter<view, model> {

        public abstract void orderDetail(String parms);

        public abstract void cancelOrder(String key,String reason);

        public abstract void deleteOrder(String key);

        public abstract void reminder(String key);

        public abstract void cofirmOrder(String key,String parms);

        public abstract void cancelOrderReason();

        /**
         * The model's result for this call is a String, but the view takes typed payment beans.
         * The presenter must build the bean for weixinPay, aLiPay or unionPay from that result.
         */
        public abstract void unifiedoOrder(String key,String payType,String amount,String way);

        public abstract void paySuccess(String key,String key2);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<OrderDetailBean>> orderDetail(String parms);

        Observable<BaseResponse<String>> cancelOrder(String parms,String reason);

        Observable<BaseResponse<String>> deleteOrder(String parms);

        Observable<BaseResponse<String>> reminder(String parms);

        Observable<BaseResponse<String>> cofirmOrder(String key,String parms);

        /**
         * Takes no arguments, so the reason list does not depend on the order.
         */
        Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason();

        Observable<BaseResponse<String>> unifiedoOrder(String key,String payType,String amount,String way);

        Observable<BaseResponse<String>> paySuccess(String key,String key2);
    }

    interface view extends BaseView {

        void orderDetail(OrderDetailBean data);

        void cancelOrder(String msg);

        void deleteOrder(String msg);

        void reminder(String msg);

        void cofirmOrder(String msg);

        void cancelOrderReason(List<ReasonBean> data);

        /**
         * One callback per payment channel. WeiXin gets its own bean type; the other two share
         * OrderBean.
         */
        void weixinPay(WeiXinPayBean result);

        void aLiPay(OrderBean result);

        void unionPay(OrderBean result);

        void paySuccess(String result);

    }


}
