/*
 * Fetches paged seckill lists for a city and sends updateRemind for an item id, the same endpoint
 * GoodsDetailModel calls. Each method returns an Observable composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SeckillRequest;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.feature.home.contract.SecKillListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SecKillListModel implements SecKillListContract.model {
    @Override
    public Observable<BaseResponse<List<SecKillBean>>> secKillList(String city,int page, int limit) {
        // City, page and limit go into SeckillRequest in that order and are sent as its params()
        // to the seckillList endpoint.
        SeckillRequest request=new SeckillRequest(city,page,limit);
        return NetClient.getInstance().service.seckillList(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> updateRemind(String id) {
        return NetClient.getInstance().service.updateRemind(id).compose(RxSchedulers.io_main());
    }
}
