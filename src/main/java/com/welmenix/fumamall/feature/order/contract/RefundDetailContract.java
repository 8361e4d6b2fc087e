package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;

import rx.Observable;

/**
 * Contract for showing one refund and saving its refund record.
 */
public interface RefundDetailContract {


    abstract class presenter extends BasePresenter<view, model> {

        public abstract void refundDetail(String parms);

        /**
         * Adds name, tel and address to the key. OrderListContract's version takes two strings
         * only.
         */
        public abstract void saveRefundRecord(String parms,String name,String tel,String address);
    }

    interface model extends BaseModel {

        Observable<BaseResponse<RefundDetailResponse>> refundDetail(String parms);

        Observable<BaseResponse<String>> saveRefundRecord(String parms,String name,String tel,String address);
    }

    interface view extends BaseView {

        void refundDetail(RefundDetailResponse data);

        void saveRefundRecord(String result);

    }


}
