/*
 * Provides the order-detail screen's network calls: loading the detail, reminder, delete, confirm,
 * cancel reasons, cancel, creating a payment order, and reporting payment success. Each method
 * passes its arguments to the shared NetClient service and composes the result with
 * RxSchedulers.io_main(). Only unifiedoOrder builds a request body itself.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.UnifiedoOrderRequest;
import com.welmenix.fumamall.bean.response.OrderDetailBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.feature.order.contract.OrderDetailContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import java.util.List;

import rx.Observable;

public class OrderDetailModel implements OrderDetailContract.model {

    @Override
    public Observable<BaseResponse<OrderDetailBean>> orderDetail(String orderId) {
        return NetClient.getInstance().service.orderDetail(orderId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> reminder(String orderId) {
        return NetClient.getInstance().service.reminder(orderId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteOrder(String orderId) {
        return NetClient.getInstance().service.deleteOrder(orderId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cofirmOrder(String orderId, String refund) {
        // Contract name cofirmOrder maps to the service's confirmOrder; the refund argument is
        // passed through unchanged.
        return NetClient.getInstance().service.confirmOrder(orderId, refund)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason() {
        return NetClient.getInstance().service.cancelOrderReason()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> unifiedoOrder(String payment, String outTradeNo, String totalFee, String subject) {
        // The four payment fields are wrapped in UnifiedoOrderRequest, serialized to JSON with
        // Gson, and passed through AESUtils.encode. The service receives only that encoded string.
        UnifiedoOrderRequest unifiedoOrderRequest = new UnifiedoOrderRequest(payment, outTradeNo, totalFee, subject);
        return NetClient.getInstance().service.unifiedoOrder(AESUtils.encode(new Gson().toJson(unifiedoOrderRequest)))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> paySuccess(String orderNo, String payType) {
        return NetClient.getInstance().service.paySuccess(orderNo, payType)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cancelOrder(String orderId, String reason) {
        return NetClient.getInstance().service.cancelOrder(orderId, reason)
                .compose(RxSchedulers.io_main());
    }
}
