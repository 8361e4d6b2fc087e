/*
 * Fetches one page of CovertListBean entries by wrapping page and limit in a LimitRequest and
 * sending its params() through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.feature.my.contract.CovertListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class CovertListModel implements CovertListContract.model {
    @Override
    public Observable<BaseResponse<List<CovertListBean>>> covertList(int page, int limit) {
        // Callers advance page themselves. Nothing here tracks which pages were already loaded.
        LimitRequest limitRequest = new LimitRequest(page,limit);
        return NetClient.getInstance().service.covertList(limitRequest.params()).compose(RxSchedulers.<BaseResponse<List<CovertListBean>>>io_main());
    }
}
