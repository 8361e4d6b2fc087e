package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;

import java.util.List;

import rx.Observable;

/**
 * Order list contract. Its cancel, delete, reminder, confirm and payment calls match
 * OrderDetailContract, plus listing and refund-record saving.
 */
public interface OrderListContract {

    abstract class presenter extends BasePresenter<view, model> {

        /**
         * Two int parameters follow the two strings, the same order as in model.orderList.
         */
        public abstract void orderList(String txt,String key,int id,int ds);
        public abstract void cancelOrder(String key,String reason);

        public abstract void deleteOrder(String key);

        public abstract void reminder(String key);

        public abstract void cofirmOrder(String key,String parms);

        public abstract void cancelOrderReason();

        public abstract void unifiedoOrder(String key,String payType,String amount,String way);

        public abstract void paySuccess(String key,String key2);

        /**
         * Two-key variant. RefundDetailContract's saveRefundRecord also takes name, tel and
         * address.
         */
        public abstract void saveRefundRecord(String key1, String key2);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<List<OrderListBean>>> orderList(String txt,String key,int id,int ds);

        Observable<BaseResponse<String>> cancelOrder(String parms,String reason);

        Observable<BaseResponse<String>> deleteOrder(String parms);

        Observable<BaseResponse<String>> reminder(String parms);

        Observable<BaseResponse<String>> cofirmOrder(String key,String parms);

        Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason();

        /**
         * Returns a String result, while the view's payment callbacks take WeiXinPayBean or
         * OrderBean.
         */
        Observable<BaseResponse<String>> unifiedoOrder(String key,String payType,String amount,String way);

        Observable<BaseResponse<String>> paySuccess(String key,String key2);

        Observable<BaseResponse<String>> saveRefundRecord(String key1, String key2);
    }

    interface view extends BaseView {

         void orderList(List<OrderListBean> data);

        void cancelOrder(String msg);

        void deleteOrder(String msg);

        void reminder(String msg);

        void cofirmOrder(String msg);

        void cancelOrderReason(List<ReasonBean> data);

        void weixinPay(WeiXinPayBean result);

        void aLiPay(OrderBean result);

        void unionPay(OrderBean result);

        void paySuccess(String result);

        void saveRefundRecord(String result);

        /**
         * Separate from orderList. It receives a message string rather than a list.
         */
        void noOrderList(String null_data);
    }


}
