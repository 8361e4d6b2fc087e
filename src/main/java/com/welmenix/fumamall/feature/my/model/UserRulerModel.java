/*
 * Loads the user ruler list with a parameterless NetClient service call, returning the RulerBean
 * list composed with RxSchedulers.io_main. Unlike SearchUserRulerModel, it sends no search text,
 * page number or page size.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RulerBean;
import com.welmenix.fumamall.feature.my.contract.UserRulerContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class UserRulerModel implements UserRulerContract.model{
    @Override
    public Observable<BaseResponse<List<RulerBean>>> userRuler() {
        return NetClient.getInstance().service.userRuler().compose(new RxSchedulers<BaseResponse<List<RulerBean>>>().io_main());
    }
}
