package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.VersionResponse;
import com.welmenix.fumamall.feature.home.contract.VersionContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class VersionModel implements VersionContract.model {
    @Override
    public Observable<BaseResponse<VersionResponse>> getVersion() {
        // Goes through getService() rather than the service field used by the other models.
        return NetClient.getInstance().getService().version().compose(RxSchedulers.io_main());
    }
}
