/*
 * Loads the browsing history one page at a time and clears it. Both calls return the service
 * Observable through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.feature.my.contract.BrowserRecordContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class BrowserRecordModel implements BrowserRecordContract.model {
    @Override
    public Observable<BaseResponse<List<BrowserRecordBean>>> browserRecord(int page, int limit) {
        // This is the same LimitRequest paging used by the collection, invoice, conversion and
        // feedback lists. page and limit are passed on without checks.
        LimitRequest limitRequest = new LimitRequest(page,limit);
        return NetClient.getInstance().service.browserRecord(limitRequest.params()).compose(RxSchedulers.<BaseResponse<List<BrowserRecordBean>>>io_main());
    }

    /**
     * No ids or filter are passed, unlike cancelCollect, which names a single object.
     */
    @Override
    public Observable<BaseResponse<String>> delBrowserRecord() {
        return NetClient.getInstance().service.delBrowserRecord().compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
