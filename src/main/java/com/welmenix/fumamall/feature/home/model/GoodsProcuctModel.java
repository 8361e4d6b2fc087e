/*
 * Supplies the product listing calls: a filtered, paged commodity list, collect and uncollect
 * actions, classification lists and a paged car model lookup. Each method gets the service from
 * the NetClient singleton, makes one call and returns the Observable composed with
 * RxSchedulers.io_main(). No state is held between calls.
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.GoodsProductRequest;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.contract.GoodsProductContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class GoodsProcuctModel implements GoodsProductContract.model {

    @Override
    public Observable<BaseResponse<List<GoodsProductBean>>> commodityList(String sortType, String classifyId, String minimalPrice,
                                                                          String maximalPrice, String carId, String showModelId,
                                                                          int page, int limit, String cityId) {
        // All nine filter and paging values, including the city id, go into GoodsProductRequest in
        // the order they arrive. The request turns them into the parameter set sent to
        // commodityList, so the argument order here must match its constructor.
        GoodsProductRequest request = new GoodsProductRequest(sortType, classifyId, minimalPrice,
                maximalPrice, carId, showModelId, page, limit, cityId);
        return NetClient.getInstance().service.commodityList(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveCollect(String id) {
        // Same literal-first, id-second order as GoodsDetailModel.saveCollect, while cancelCollect
        // below reverses it.
        return NetClient.getInstance().service.saveCollect("0",id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cancelCollect(String id) {
        return NetClient.getInstance().service.cancelCollect(id,"0").compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<ClassifyBean>>> classifyList(String id) {
        return NetClient.getInstance().service.classifyList(id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<CarBean>> carModel(String targetId, int pageNo, int limit) {
        return NetClient.getInstance().service.carModel(targetId,pageNo,limit).compose(RxSchedulers.io_main());
    }
}
