/*
 * Runs paged name searches and loads other commodities without arguments. Each call goes through
 * the shared NetClient service and returns an Observable composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SearchByNameReqest;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.feature.home.contract.SearchByNameContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SearchByNameModel implements SearchByNameContract.model {

    @Override
    public Observable<BaseResponse<List<SearchResultBean>>> searchByName(String name, int page, int limit) {
        // A fourth argument, fixed at 1, is added to every search request alongside the name and
        // paging values, so callers cannot vary it.
        SearchByNameReqest reqest = new SearchByNameReqest(name, page, limit, 1);
        return NetClient.getInstance().service.searchByName(reqest.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity() {
        return NetClient.getInstance().service.otherCommodity().compose(RxSchedulers.io_main());
    }
}
