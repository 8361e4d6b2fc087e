/*
 * Provides the refund-detail screen's calls: loading a refund by id and saving a refund record.
 * Both go through the NetClient service composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SaveRefundRecordRequest;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;
import com.welmenix.fumamall.feature.order.contract.RefundDetailContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class RefundDetailModel implements RefundDetailContract.model {

    @Override
    public Observable<BaseResponse<RefundDetailResponse>> refundDetail(String id) {
        return NetClient.getInstance().service.refundDetail(id)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveRefundRecord(String refundId, String typeFlag, String express, String expressNo) {
        // Four-argument form that also carries the express and expressNo values. params() turns
        // them into the service's argument, as with the two-argument form used by the list.
        SaveRefundRecordRequest saveRefundRecordRequest
                = new SaveRefundRecordRequest(refundId, typeFlag, express, expressNo);
        return NetClient.getInstance().service.saveRefundRecord(saveRefundRecordRequest.params())
                .compose(RxSchedulers.io_main());
    }
}
