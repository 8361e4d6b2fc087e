/*
 * Fetches one ConvertDetailBean by recordId and passes the id straight to the service, returning
 * the response through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.feature.my.contract.CovertDetailContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class CovertDetailModel implements CovertDetailContract.model {
    @Override
    public Observable<BaseResponse<ConvertDetailBean>> covertDetail(String recordId) {
        // No validation happens here, so a null or empty recordId reaches the service unchanged.
        return NetClient.getInstance().service.covertDetail(recordId).compose(RxSchedulers.<BaseResponse<ConvertDetailBean>>io_main());
    }
}
