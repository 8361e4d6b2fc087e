/*
 * Supplies the refund screen's four network calls: an image upload, a lookup of an existing
 * refund, the refund submission and the list of refund reasons. Two calls wrap their arguments in
 * request beans and send the bean's params(). The upload builds a multipart body by hand, and the
 * reason list takes no argument. None of the methods subscribes; each hands back an Observable for
 * a presenter to subscribe to.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.OrderRefundInfoRequest;
import com.welmenix.fumamall.bean.request.SaveRefundRequest;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderRefundInfo;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.feature.order.contract.SaveRefundContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Model for the refund form. Every call builds its request, goes through NetClient's service
 * and is composed with RxSchedulers.io_main(), so callers always get the same transformer applied.
 */
public class SaveRefundModel implements SaveRefundContract.model{

    @Override
    public Observable<BaseResponse<List<FileBean>>> uploadFile(String url) {
        // The file is not read here: OkHttp's file-backed RequestBody reads it only when the body
        // is written, so a bad path shows up as a failed request rather than at this line.
        File file = new File(url);
        RequestBody param = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("modelName", "AUTH")
                .addFormDataPart("file", url,
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return NetClient.getInstance()
                .service
                .uploadFile(param)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<OrderRefundInfo>> orderRefundInfo(String orderId, String orderDetailId, String refundId) {
        // The three ids are passed as given, with no null or empty check here; the bean's params()
        // decides how they are sent.
        OrderRefundInfoRequest orderRefundInfoRequest = new OrderRefundInfoRequest(orderId, orderDetailId, refundId);
        return NetClient.getInstance()
                .service
                .orderRefundInfo(orderRefundInfoRequest.params())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveRefund(String orderId, String orderDetailId, String refundPrice, String refundType, String refundCause, String refundInfo, String cargoType, String picIds, String oid, String refundAgain) {
        // All ten arguments are Strings and go to the SaveRefundRequest constructor by position,
        // so a swapped pair would still compile and would send wrong fields.
        SaveRefundRequest saveRefundRequest = new SaveRefundRequest( orderId,  orderDetailId,  refundPrice,  refundType,  refundCause,  refundInfo,  cargoType,  picIds,  oid,  refundAgain );
        return NetClient.getInstance()
                .service
                .saveRefund(saveRefundRequest.params())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<ReasonBean>>> refundOrderReason() {
        return NetClient.getInstance()
                .service
                .refundReason()
                .compose(RxSchedulers.io_main());
    }
}
