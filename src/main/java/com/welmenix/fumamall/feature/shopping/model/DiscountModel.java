/*
 * Builds the coupon calls: listing coupons, redeeming a code and listing the coupons that can
 * apply to an order. Each returns an Observable from NetClient's shared service with the io_main
 * transformer applied. The two list calls wrap their arguments in request beans and send params().
 * saveDiscount sends the redeem code unchanged.
 */
package com.welmenix.fumamall.feature.shopping.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.DiscountOrderList;
import com.welmenix.fumamall.bean.request.DisocuntRequest;
import com.welmenix.fumamall.bean.response.DiscountOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.shopping.contract.DiscountContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class DiscountModel implements DiscountContract.model {
    @Override
    public Observable<BaseResponse<List<DiscountResponse>>> discountList(boolean isPast, int page, int limit, String price, String cityId) {
        // The bean's constructor order is (isPast, price, cityId, page, limit), not this method's
        // order. Moving page and limit into the String slots would not compile, but swapping price
        // and cityId would compile unnoticed.
        DisocuntRequest request = new DisocuntRequest(isPast,price,cityId,page,limit);
        return NetClient.getInstance()
                .service
                .discountList(request.params())
                .compose(new RxSchedulers<BaseResponse<List<DiscountResponse>>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveDiscount(String redeemCode) {
        return NetClient.getInstance()
                .service
                .saveDiscount(redeemCode)
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<DiscountOrderResponse>> discountOrderList(String cartIds, String quantity, String inventoryId, String totalPrice, String cityId, String remessionPrice, String remessionSinglePrices) {
        // All seven values are Strings passed in the method's order, so a swap compiles silently.
        // The totals and per-item remission prices are forwarded as given; nothing is parsed or
        // checked here.
        DiscountOrderList request = new DiscountOrderList(cartIds,quantity,inventoryId,totalPrice,cityId,remessionPrice,remessionSinglePrices);
        return NetClient.getInstance()
                .service
                .discountOrderList(request.params())
                .compose(new RxSchedulers<BaseResponse<DiscountOrderResponse>>().io_main());
    }
}
