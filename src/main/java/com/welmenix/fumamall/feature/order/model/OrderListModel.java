/*
 * Provides the order-list screens' network calls: paged order list, delete, reminder, confirm,
 * cancel reasons, cancel, payment order creation, payment success, and refund-record update. Each
 * returns the NetClient service Observable composed with RxSchedulers.io_main(). Most pass their
 * arguments straight through; orderList, unifiedoOrder and saveRefundRecord reshape them first.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SaveRefundRecordRequest;
import com.welmenix.fumamall.bean.request.UnifiedoOrderRequest;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.feature.order.contract.OrderListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import java.util.List;

import rx.Observable;

public class OrderListModel implements OrderListContract.model {

    @Override
    public Observable<BaseResponse<List<OrderListBean>>> orderList(String orderState, String keyword, int curPage, int size) {
        // State "0" is sent as an empty string, so the service gets no state filter for it. Other
        // states such as the refund list's "5" are sent unchanged.
        if ("0".equals(orderState)) {
            orderState = "";
        }
        return NetClient.getInstance().service.orderList(orderState, keyword, curPage, size)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteOrder(String orderId) {
        return NetClient.getInstance().service.deleteOrder(orderId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> reminder(String orderId) {
        return NetClient.getInstance().service.reminder(orderId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cofirmOrder(String orderId, String refund) {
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
        // Same encoding as the detail screen: the request is serialized to JSON with Gson, then
        // AESUtils.encode produces the string the service receives.
        UnifiedoOrderRequest unifiedoOrderRequest = new UnifiedoOrderRequest(payment, outTradeNo, totalFee, subject);
        return NetClient.getInstance().service.unifiedoOrder(AESUtils.encode(new Gson().toJson(unifiedoOrderRequest)))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cancelOrder(String orderId, String reason) {
        return NetClient.getInstance().service.cancelOrder(orderId, reason)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> paySuccess(String orderNo, String payType) {
        return NetClient.getInstance().service.paySuccess(orderNo, payType)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveRefundRecord(String refundId, String typeFlag) {
        // Two-argument form with only the refund id and type flag. params() turns it into the
        // service's argument, and the refund list passes flag "11" when a refund is cancelled.
        SaveRefundRecordRequest saveRefundRecordRequest
                = new SaveRefundRecordRequest(refundId, typeFlag);
        return NetClient.getInstance().service.saveRefundRecord(saveRefundRecordRequest.params())
                .compose(RxSchedulers.io_main());
    }
}
