/*
 * Fetches the user's level as a LevelBean through a parameterless NetClient service call,
 * returning the Observable after composing it with RxSchedulers.io_main; no request object or
 * encoding is involved.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.LevelBean;
import com.welmenix.fumamall.feature.my.contract.MyLevelContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class MyLevelModel implements MyLevelContract.model {
    @Override
    public Observable<BaseResponse<LevelBean>> myLevel() {
        return NetClient.getInstance().service.myLevel().compose(new RxSchedulers<BaseResponse<LevelBean>>().io_main());

    }
}
