/*
 * Sends a new name to the NetClient service as a bare string argument, with no request object or
 * encoding. The string response comes back composed with RxSchedulers.io_main.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.feature.my.contract.UpdateNameContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class UpdateNameModel implements UpdateNameContract.model {
    @Override
    public Observable<BaseResponse<String>> updateName(String name) {
        return NetClient.getInstance().service.updateName(name).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }
}
