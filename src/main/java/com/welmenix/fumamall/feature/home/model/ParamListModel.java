/*
 * Fetches the parameter list for one commodity by passing its identifier straight to the
 * paramsList endpoint and returning the Observable composed with RxSchedulers.io_main(); no
 * request object or stored state is involved.
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ParamsBean;
import com.welmenix.fumamall.feature.home.contract.ParamListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ParamListModel implements ParamListContract.model {

    @Override
    public Observable<BaseResponse<List<ParamsBean>>> paramsList(String commodity) {
        return NetClient.getInstance().service.paramsList(commodity).compose(RxSchedulers.io_main());
    }
}
