/*
 * Declares the MVP contract for a refund detail screen: the presenter loads a refund by id and
 * saves a refund record with express details. The model returns each as an RxJava Observable of
 * BaseResponse, and the view receives the RefundDetailResponse or the String result.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;

import rx.Observable;

public interface RefundDetailContract {


    abstract class presenter extends BasePresenter<view, model> {

        public abstract void refundDetail(String refundId);

        /**
         * Adds expressName and expressNo to the refund id and type flag. OrderListContract's
         * version takes two strings only.
         */
        public abstract void saveRefundRecord(String refundId,String typeFlag,String expressName,String expressNo);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<RefundDetailResponse>> refundDetail(String refundId);

        /**
         * Parameter order matches the presenter's four-argument version; all four are Strings, so
         * a swapped pair still compiles.
         */
        Observable<BaseResponse<String>> saveRefundRecord(String refundId,String typeFlag,String expressName,String expressNo);
    }

    interface view extends BaseView {

        void refundDetail(RefundDetailResponse data);

        void saveRefundRecord(String result);

    }


}
