/*
 * Declares the discount contract. It covers a paged list switched by isPast, saving a coupon by
 * redeem code, and clearing coupons. The model, the view callbacks and an abstract presenter bound
 * through BasePresenter together make up the contract. The presenter's methods take the model's
 * arguments in the same order.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;

import java.util.List;

import rx.Observable;

public interface DiscountContract {

    interface model extends BaseModel {
        /**
         * isPast is sent with the paging arguments. The view has a separate result callback and
         * empty callback for each of its two lists.
         */
        Observable<BaseResponse<List<DiscountResponse>>> discountList(
                boolean isPast,
                int page,
                int pageSize);

        /**
         * redeemCode is the only input, and the result body is a String.
         */
        Observable<BaseResponse<String>> saveDiscount(
                String redeemCode);

        /**
         * Takes no arguments, so it names no single coupon.
         */
        Observable<BaseResponse<String>> cleanCoupon();
    }

    interface view extends BaseView{
        void discountList(List<DiscountResponse> list);
        void discountUnlessList(List<DiscountResponse> list);
        void noDiscountList(String msg);
        void noUnlessDiscountList(String msg);
        /**
         * saveDiscount and cleanCoupon each have a success callback and a failure callback, both
         * carrying a String message.
         */
        void saveDiscount(String msg);
        void saveDiscountFail(String msg);
        void cleanCoupon(String msg);
        void cleanCouponFail(String msg);
    }

    abstract class presenter extends BasePresenter<DiscountContract.view, DiscountContract.model>{
        /**
         * The boolean comes first, then page and pageSize, matching the model.
         */
        public abstract void discountList(
                boolean isPast,
                int page,
                int pageSize);

        public abstract void saveDiscount(
                String redeemCode);

        public abstract void cleanCoupon();
    }
}
