/*
 * Serves the city picker. It fetches the hot city list, resolves a city name to an id through the
 * same getCityId endpoint that HomeModel uses, and submits a chosen city id through the choiceCity
 * endpoint. Each call returns an Observable composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.HotCityBean;
import com.welmenix.fumamall.feature.home.contract.HotCityContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class HotCityModel implements HotCityContract.model {

    @Override
    public Observable<BaseResponse<List<HotCityBean>>> getHotCity() {
        return NetClient.getInstance().service.getHotCity().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> getCityId(String cityName) {
        return NetClient.getInstance().service.getCityId(cityName).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> choiceHotCity(String cityId) {
        return NetClient.getInstance().service.choiceCity(cityId).compose(RxSchedulers.io_main());
    }
}
