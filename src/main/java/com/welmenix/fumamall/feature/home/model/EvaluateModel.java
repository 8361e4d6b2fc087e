/*
 * Fetches one page of evaluation entries for an id: EvaluateRequest packs the id, page and limit
 * into the parameter set for the evaluateList endpoint, and the resulting Observable is composed
 * with RxSchedulers.io_main() before it is returned.
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.EvaluateRequest;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.feature.home.contract.EvaluateContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class EvaluateModel implements EvaluateContract.model {

    @Override
    public Observable<BaseResponse<List<EvaluateBean>>> evaluateBean(String id, int page,int limit) {
        EvaluateRequest request = new EvaluateRequest(id, page,limit);
        return NetClient.getInstance().service.evaluateList(request.params()).compose(RxSchedulers.io_main());
    }
}
