/*
 * Backs the goods detail contract with network calls. Every method reads the service from the
 * NetClient singleton, calls one endpoint and returns its Observable composed with
 * RxSchedulers.io_main(). The model keeps no state of its own, so the calls can be made in any
 * order.
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.AddShoppingCartRequest;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;
import com.welmenix.fumamall.feature.home.contract.GoodsDetailContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class GoodsDetailModel implements GoodsDetailContract.model {

    @Override
    public Observable<BaseResponse<GoodsDetailBean>> goodsDetail(String id, String cityId) {
        return NetClient.getInstance().service.goodsDetail(id, cityId).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity(String classifyId, String commodityId) {
        return NetClient.getInstance().service.otherCommodityById(classifyId,commodityId).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<GoodsTypeBean>> goodsType(String id) {
        return NetClient.getInstance().service.goodsType(id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveCollect(String id) {
        // The fixed literal goes first here but second in cancelCollect below, so the two
        // endpoints take the same pair of values in opposite positions; keep that order when
        // editing either call.
        return NetClient.getInstance().service.saveCollect("0",id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> cancelCollect(String id) {
        return NetClient.getInstance().service.cancelCollect(id,"0").compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveShoppingCart(String quantity, String inventoryId, String joinPrice) {
        // Only the cart call wraps its arguments in a request object. The three strings are passed
        // on as given, with no parsing or checks in this method, and are sent as request.params().
        AddShoppingCartRequest request=new AddShoppingCartRequest(quantity,inventoryId,joinPrice);
        return NetClient.getInstance().service.saveShoppingCart(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> updateRemind(String id) {
        return NetClient.getInstance().service.updateRemind(id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> getCartsNum() {
        return NetClient.getInstance().service.getCartsNum().compose(RxSchedulers.io_main());
    }
}
