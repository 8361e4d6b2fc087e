package com.welmenix.fumamall.feature.shopping.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscountOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;

import java.util.List;

import rx.Observable;

public interface DiscountContract {

    interface model extends BaseModel {
        /**
         * sort is an int here but a String in discountOrderList, so one sort value cannot be
         * passed to both unchanged.
         */
        Observable<BaseResponse<List<DiscountResponse>>> discountList(boolean invalid,int sort,int pageNo,String type,String couponName);
        Observable<BaseResponse<String>> saveDiscount(String couponId);
        Observable<BaseResponse<DiscountOrderResponse>> discountOrderList(String OrderType,String start_time,String end_time,String couponName,String type,String sort,String couponType);
    }

    /**
     * Lists and their empty states have separate callbacks: noDiscountList beside discountList,
     * noUnlessDiscountList beside discountUnlessList.
     */
    interface view extends BaseView {
        void discountList(List<DiscountResponse> listBeans);
        void discountUnlessList(List<DiscountResponse> listBeans);
        void saveDiscount(String msg);
        void discountOrderList(DiscountOrderResponse bean);
        void saveDiscountFail(String msg);
        void noDiscountList(String msg);
        void noUnlessDiscountList(String msg);
    }

    abstract class presenter extends BasePresenter<view, model> {
        public abstract void discountList(boolean invalid,int sort,int pageNo,String type,String couponName);
        /**
         * The outcome of saving comes back through saveDiscount or saveDiscountFail.
         */
        public abstract void saveDiscount(String couponId);
        public abstract void discountOrderList(String OrderType,String start_time,String end_time,String couponName,String type,String sort,String couponType);
    }

}
