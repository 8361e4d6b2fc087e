/*
 * Defines the coupon contract as three parts: a model returning rx Observables of BaseResponse, a
 * view receiving results, and an abstract presenter whose methods repeat the model signatures
 * without a return value. There are three requests: listing coupons with an isPast flag and
 * paging, redeeming a code through saveDiscount, and discountOrderList, which takes cart,
 * quantity, inventory and price values as strings. The view has seven callbacks for these three
 * requests.
 */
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
         * page and limit are ints here, while every argument of discountOrderList is a String.
         */
        Observable<BaseResponse<List<DiscountResponse>>> discountList(boolean isPast,int page,int limit,String price,String cityId);
        Observable<BaseResponse<String>> saveDiscount(String redeemCode);
        Observable<BaseResponse<DiscountOrderResponse>> discountOrderList(String cartIds,String quantity,String inventoryId,String totalPrice,String cityId,String remessionPrice,String remessionSinglePrices);
    }

    interface view extends BaseView {
        void discountList(List<DiscountResponse> listBeans);
        /**
         * Takes the same List<DiscountResponse> type as discountList, and its empty case has its
         * own callback, noUnlessDiscountList.
         */
        void discountUnlessList(List<DiscountResponse> listBeans);
        void saveDiscount(String msg);
        void discountOrderList(DiscountOrderResponse bean);
        /**
         * saveDiscount is the only request with both a success callback and a separate failure
         * callback, and both carry only a message.
         */
        void saveDiscountFail(String msg);
        void noDiscountList(String msg);
        void noUnlessDiscountList(String msg);
    }

    abstract class presenter extends BasePresenter<view, model> {
        public abstract void discountList(boolean isPast,int page,int limit,String price,String cityId);
        public abstract void saveDiscount(String redeemCode);
        public abstract void discountOrderList(String cartIds,String quantity,String inventoryId,String totalPrice,String cityId,String remessionPrice,String remessionSinglePrices);
    }

}
