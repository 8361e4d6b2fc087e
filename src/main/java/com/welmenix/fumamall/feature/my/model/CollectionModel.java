/*
 * Reads collected commodities and collected content as two separately paged lists, and removes one
 * collection entry. Both list calls build a LimitRequest from page and limit and send its
 * params(). Cancelling passes the object id and type straight to the service. Each Observable goes
 * through the io_main transformer before it is returned.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.feature.my.contract.CollectionContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class CollectionModel implements CollectionContract.model {
    @Override
    public Observable<BaseResponse<List<CollectCommodityBean>>> collectCommodity(int page, int limit) {
        // Paging values reach LimitRequest exactly as given, including zero or negative numbers.
        // No bounds are applied here.
        LimitRequest limitRequest = new LimitRequest(page, limit);
        return NetClient.getInstance().service.collectCommodity(limitRequest.params())
                .compose(RxSchedulers.<BaseResponse<List<CollectCommodityBean>>>io_main());
    }

    @Override
    public Observable<BaseResponse<List<CollectContentBean>>> collectContent(int page, int limit) {
        LimitRequest limitRequest = new LimitRequest(page, limit);
        return NetClient.getInstance().service.collectContent(limitRequest.params())
                .compose(RxSchedulers.<BaseResponse<List<CollectContentBean>>>io_main());
    }

    /**
     * Both strings are passed as separate service arguments, with no request object or encoding.
     * type is forwarded unchanged alongside the id.
     */
    @Override
    public Observable<BaseResponse<String>> cancelCollect(String collectObjectId,String type) {
        return NetClient.getInstance().service.cancelCollect(collectObjectId,type)
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
