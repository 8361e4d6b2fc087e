/*
 * Fetches evaluations for the given request body through the shared NetClient service, composed
 * with RxSchedulers.io_main() for the presenter to subscribe to.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;
import com.welmenix.fumamall.feature.order.contract.OrderEvaluateContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class OrderEvaluateModel implements OrderEvaluateContract.model {

    @Override
    public Observable<BaseResponse<List<OrderEvaluateResponse>>> orderEvaluate(String body) {
        return NetClient.getInstance().service.orderEvaluate(body)
                .compose(RxSchedulers.io_main());
    }
}
