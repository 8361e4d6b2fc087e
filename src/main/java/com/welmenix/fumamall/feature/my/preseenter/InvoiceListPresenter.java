/*
 * Fetches one page of invoices, passing page and rows to the model unchanged, and hands the
 * returned list to invoiceList on the view. Errors go to noInvoiceList instead of showErrorTip.
 * The subscriber is also built with an extra false argument that the other presenters here leave
 * out.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.InvoiceListBean;
import com.welmenix.fumamall.feature.my.contract.InvoiceListContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class InvoiceListPresenter extends InvoiceListContract.presenter {

    @Override
    public void invoiceList(int page, int rows) {
        mRxManage.add(mModel.invoiceList(page, rows).subscribe(new RxSubscriber<BaseResponse<List<InvoiceListBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<InvoiceListBean>> baseResponse) {
                mView.invoiceList(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noInvoiceList(message);
            }
        }));
    }
}
