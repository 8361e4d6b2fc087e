/*
 * Provides the payment-success screen's two calls, the paid order's info by order number and a
 * list of other goods, each composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.PaySuccessInfo;
import com.welmenix.fumamall.feature.order.contract.PaySuccessContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class PaySuccessModel implements PaySuccessContract.model {

    @Override
    public Observable<BaseResponse<PaySuccessInfo>> paySuccessInfo(String orderNo) {
        return NetClient.getInstance().service.paySuccessInfo(orderNo)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity() {
        return NetClient.getInstance().service.otherCommodity()
                .compose(RxSchedulers.io_main());
    }
}
