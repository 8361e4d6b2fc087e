/*
 * Wraps the discover feature's network calls. Each method asks the NetClient singleton's service
 * for an Observable and applies the io_main transformer from a new RxSchedulers. The Observable is
 * returned unsubscribed, so the caller decides when the request runs.
 */
package com.welmenix.fumamall.feature.discover.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.feature.discover.contract.DiscoverContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class DiscoverModel implements DiscoverContract.model {


    /*获取发现列表数据*/
    @Override
    public Observable<BaseResponse<List<DiscoverBean>>> discoverList(int page, int limit) {
        // page and limit are packed into a LimitRequest, and its params() map becomes the request
        // arguments.
        LimitRequest limitRequest = new LimitRequest(page, limit);
        return NetClient.getInstance().service.discoverList(limitRequest.params()).compose(new RxSchedulers().io_main());
    }


    /*点赞接口*/
    @Override
    public Observable<BaseResponse<List<String>>> savePraise(String contentId) {
        return NetClient.getInstance().service.savePraise(contentId).compose(new RxSchedulers().io_main());
    }
    /*收藏接口*/
    @Override
    public Observable<BaseResponse<String>> saveCollect(String contentId) {
        // The literal "1" goes first here but second in cancelCollect, so keep each call's
        // argument order when editing either one.
        return NetClient.getInstance().service.saveCollect("1",contentId).compose(new RxSchedulers().io_main());
    }

    /*取消收藏*/
    @Override
    public Observable<BaseResponse<String>> cancelCollect(String contentId) {
        return NetClient.getInstance().service.cancelCollect(contentId,"1").compose(new RxSchedulers().io_main());
    }
}
