/*
 * Feeds the score commodity screen with three independent calls: the user's score as a string, a
 * paged commodity list built from a LimitRequest, and banners for a city. Each returns the
 * NetClient service Observable composed with RxSchedulers.io_main, and none uses another's result.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.BannerRequest;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.feature.my.contract.ScoreCommodityContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ScoreCommodityModel implements ScoreCommodityContract.model{
    @Override
    public Observable<BaseResponse<String>> myScore() {
        return NetClient.getInstance().service.myScore().compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<List<ScoreCommodityListBean>>> scoreCommodityList(int pageNo, int pageSize) {
        LimitRequest request=new LimitRequest(pageNo,pageSize);
        return NetClient.getInstance().service.scoreCommodityList(request.params()).compose(new RxSchedulers<BaseResponse<List<ScoreCommodityListBean>>>().io_main());

    }

    @Override
    public Observable<BaseResponse<List<BannerResponse>>> getBanner(String cityId) {
        // The second BannerRequest argument is fixed at "2", so every banner call from this model
        // sends that same value alongside the caller's cityId, and changing it affects every
        // caller.
        BannerRequest request=new BannerRequest(cityId,"2");
        return NetClient.getInstance().service.getBanner(request.params()).compose(new RxSchedulers<BaseResponse<List<BannerResponse>>>().io_main());
    }
}
