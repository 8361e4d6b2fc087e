/*
 * Fetches one page of feedback entries by sending LimitRequest.params() built from page and limit,
 * with the io_main transformer applied.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.feature.my.contract.FeedBackListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class FeedBackListModel implements FeedBackListContract.model {
    @Override
    public Observable<BaseResponse<List<FeedBackBean>>> feedBackList(int page, int limit) {
        LimitRequest limitRequest = new LimitRequest(page, limit);
        // This is the same paging request as the other list models. A page with fewer than limit
        // entries is left for the caller to interpret.
        return NetClient.getInstance().service.feedBackList(limitRequest.params())
                .compose(RxSchedulers.<BaseResponse<List<FeedBackBean>>>io_main());
    }
}
