/*
 * Fetches and clears the search history through NetClient's service, composing each call with
 * RxSchedulers.io_main() and leaving the subscription to the presenter.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.order.contract.SearchContentContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SearchContentModel implements SearchContentContract.model{

    @Override
    public Observable<BaseResponse<List<SearchRecordBean>>> searchRecord() {
        // This read and the delete below pass the same literal "2", so a change to one should be
        // matched in the other.
        return NetClient.getInstance()
                .service
                .searchRecord("2")
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteSearchRecord() {
        return NetClient.getInstance()
                .service
                .deleteSearchRecord("2")
                .compose(RxSchedulers.io_main());
    }
}
