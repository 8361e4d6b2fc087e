/*
 * Lists coupons, redeems a code and clears coupons through the shared service. Only the list call
 * builds a request object; the other two forward their argument, or nothing.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.DisocuntRequest;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.my.contract.DiscountContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class DiscountModel implements DiscountContract.model {
    @Override
    public Observable<BaseResponse<List<DiscountResponse>>> discountList(boolean isPast, int page, int limit) {
        // isPast travels in DisocuntRequest with the paging values, so current and past entries
        // are fetched by separate calls using the same page and limit scheme.
        DisocuntRequest disocuntRequest = new DisocuntRequest(isPast, page, limit);
        return NetClient.getInstance().service.discountList(disocuntRequest.params())
                .compose(RxSchedulers.<BaseResponse<List<DiscountResponse>>>io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveDiscount(String redeemCode) {
        // redeemCode is forwarded unchanged, with no trimming or encoding.
        return NetClient.getInstance().service.saveDiscount(redeemCode)
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cleanCoupon() {
        // Takes no arguments, so nothing selects which coupons are affected.
        return NetClient.getInstance().service.cleanCoupon()
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

}
