/*
 * Loads the search page's content (saved search records, hot labels and browsing records) and
 * deletes the saved search records. All four calls use the shared NetClient service and return
 * Observables composed with RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.HotLabelBean;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.home.contract.SearchContentContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SearchContentModel implements SearchContentContract.model {

    @Override
    public Observable<BaseResponse<List<SearchRecordBean>>> searchRecord() {
        // searchRecord and deleteSearchRecord both pass the literal "1"; change both together so
        // reading and deleting keep the same argument.
        return NetClient.getInstance().service.searchRecord("1").compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<HotLabelBean>>> hotLabel() {
        return NetClient.getInstance().service.hotLabel().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<BrowserRecordBean>>> browserRecord() {
        // Browsing records are always fetched as page 1 with a limit of 6, and no parameter allows
        // fetching more.
        LimitRequest request = new LimitRequest(1, 6);
        return NetClient.getInstance().service.browserRecord(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteSearchRecord() {
        return NetClient.getInstance().service.deleteSearchRecord("1").compose(RxSchedulers.io_main());
    }
}
