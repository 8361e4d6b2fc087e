/*
 * Searches user ruler entries by a text param with paging. param, pageNo and pageSize go straight
 * to the NetClient service as separate arguments rather than through a request object. The
 * SearchRulerBean list comes back composed with RxSchedulers.io_main.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.feature.my.contract.SearchUserRulerContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SearchUserRulerModel implements SearchUserRulerContract.model{
    @Override
    public Observable<BaseResponse<List<SearchRulerBean>>> searchUserRuler(String param, int pageNo, int pageSize) {
        return NetClient.getInstance().service.searchUserRuler(param,pageNo,pageSize).compose(new RxSchedulers<BaseResponse<List<SearchRulerBean>>>().io_main());

    }
}
