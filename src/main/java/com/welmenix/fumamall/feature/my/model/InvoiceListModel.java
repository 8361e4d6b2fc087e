/*
 * Fetches one page of InvoiceListBean entries from LimitRequest.params() built from page and
 * limit, with the io_main transformer applied.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.InvoiceListBean;
import com.welmenix.fumamall.feature.my.contract.InvoiceListContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class InvoiceListModel implements InvoiceListContract.model {
    @Override
    public Observable<BaseResponse<List<InvoiceListBean>>> invoiceList(int page, int limit) {
        LimitRequest limitRequest = new LimitRequest(page,limit);
        // page and limit are not checked here; LimitRequest receives whatever the caller passes.
        return NetClient.getInstance().service.invoiceList(limitRequest.params())
                .compose(RxSchedulers.<BaseResponse<List<InvoiceListBean>>>io_main());
    }
}
