/*
 * Declares the MVP contract for the paged order list: the presenter fetches pages filtered by
 * order state and keyword, and it runs the same per-order actions as OrderDetailContract plus a
 * refund record save. Those actions are cancel, delete, reminder, confirm, cancel reasons, payment
 * ordering and payment reporting. The model returns each request as an RxJava Observable of
 * BaseResponse. The view has one callback per result, three payment callbacks, and noOrderList.
 */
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

public interface OrderListContract {

    abstract class presenter extends BasePresenter<view, model> {

        /**
         * orderState is passed as a String, not a number, and page and size are plain ints with no
         * range stated in this contract.
         */
        public abstract void orderList(String orderState,String keyword,int page,int size);
        public abstract void cancelOrder(String orderId,String reason);

        public abstract void deleteOrder(String orderId);

        public abstract void reminder(String orderId);

        public abstract void cofirmOrder(String orderId,String refund);

        public abstract void cancelOrderReason();

        public abstract void unifiedoOrder(String payment,String outTradeNo,String totalFee,String subject);

        public abstract void paySuccess(String orderNo,String payType);

        /**
         * Two-argument variant. RefundDetailContract's saveRefundRecord also takes expressName and
         * expressNo.
         */
        public abstract void saveRefundRecord(String refundId, String typeFlag);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<List<OrderListBean>>> orderList(String orderState,String keyword,int page,int size);

        Observable<BaseResponse<String>> cancelOrder(String orderId,String reason);

        Observable<BaseResponse<String>> deleteOrder(String orderId);

        Observable<BaseResponse<String>> reminder(String orderId);

        Observable<BaseResponse<String>> cofirmOrder(String orderId,String refund);

        Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason();

        Observable<BaseResponse<String>> unifiedoOrder(String payment,String outTradeNo,String totalFee,String subject);

        Observable<BaseResponse<String>> paySuccess(String orderNo,String payType);

        /**
         * Has the same two-argument shape as the presenter's saveRefundRecord and returns only a
         * String.
         */
        Observable<BaseResponse<String>> saveRefundRecord(String refundId, String typeFlag);
    }

    interface view extends BaseView {

         void orderList(List<OrderListBean> data);

        void cancelOrder(String msg);

        void deleteOrder(String msg);

        void reminder(String msg);

        void cofirmOrder(String msg);

        void cancelOrderReason(List<ReasonBean> data);

        /**
         * As in OrderDetailContract, payment results are split across weixinPay, aLiPay and
         * unionPay, and none of them takes the String that the model's unifiedoOrder returns.
         */
        void weixinPay(WeiXinPayBean result);

        void aLiPay(OrderBean result);

        void unionPay(OrderBean result);

        void paySuccess(String result);

        void saveRefundRecord(String result);

        /**
         * Counterpart to orderList that takes a String instead of a list; which one fires is
         * decided by the presenter implementation, so a view must handle both.
         */
        void noOrderList(String null_data);
    }


}
