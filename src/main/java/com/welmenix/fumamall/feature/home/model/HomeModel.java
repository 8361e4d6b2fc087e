/*
 * Provides the home screen's network calls for commodities, banners, city lookup by name, the
 * unread count and a service telephone value. Each method calls one endpoint on the shared
 * NetClient service and returns the Observable composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.BannerRequest;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.feature.home.contract.HomeContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class HomeModel implements HomeContract.model {

    @Override
    public Observable<BaseResponse<List<CommodityResponse>>> getCommodity(String cityId) {
        return NetClient.getInstance().service.getCommodity(cityId).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<BannerResponse>>> getBanner(String cityId) {
        // The banner request pairs the city id with a fixed second value of "1", so callers cannot
        // choose it. The request object, not this method, shapes the parameters sent to getBanner.
        BannerRequest request = new BannerRequest(cityId, "1");
        return NetClient.getInstance().service.getBanner(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> getCityId(String cityName) {
        return NetClient.getInstance().service.getCityId(cityName).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> countUnRead() {
        return NetClient.getInstance().service.countUnRead().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> getServiceTel() {
        return NetClient.getInstance().service.getServiceTel().compose(RxSchedulers.io_main());
    }
}
