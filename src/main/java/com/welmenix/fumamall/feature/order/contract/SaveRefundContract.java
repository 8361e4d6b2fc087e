/*
 * Declares the MVP contract for submitting a refund request: the presenter saves the refund, loads
 * refund reasons, uploads a file and loads refund info for an order line. The model returns each
 * request as an RxJava Observable of BaseResponse. The view gets one callback per result plus
 * uploadFileFail.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderRefundInfo;
import com.welmenix.fumamall.bean.response.ReasonBean;

import java.util.List;

import rx.Observable;

public interface SaveRefundContract {

    abstract class presenter extends BasePresenter<view, model> {

        /**
         * Ten positional String parameters, including three ids (orderId, orderDetailId, oid). A
         * swapped argument still compiles, so keep the order identical to model.saveRefund.
         */
        public abstract void saveRefund(String orderId, String orderDetailId, String refundPrice, String refundType, String refundCause, String refundInfo, String cargoType, String picIds, String oid,String refundAgain);

        public abstract void refundOrderReason();

        public abstract void uploadFile(String file);

        /**
         * All three ids are Strings in the order orderId, orderDetailId, refundId, and they must
         * match the model method position by position.
         */
        public abstract void orderRefundInfo(String orderId,String orderDetailId,String refundId);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<String>> saveRefund(String orderId, String orderDetailId, String refundPrice, String refundType, String refundCause, String refundInfo, String cargoType, String picIds, String oid,String refundAgain);

        Observable<BaseResponse<List<ReasonBean>>> refundOrderReason();

        /**
         * Has the same String-in, FileBean-list-out signature as the model uploadFile in
         * AddEvaluateContract.
         */
        Observable<BaseResponse<List<FileBean>>> uploadFile(String file);

        Observable<BaseResponse<OrderRefundInfo>> orderRefundInfo(String orderId,String orderDetailId,String refundId);
    }

    interface view extends BaseView {

        void saveRefund(String msg);

        void refundOrderReason(List<ReasonBean> data);

        void uploadFile(List<FileBean> idPhoto);

        /**
         * This is the only failure callback in this view, and it carries a String rather than a
         * FileBean list.
         */
        void uploadFileFail(String e);

        void orderRefundInfo(OrderRefundInfo data);

    }


}
