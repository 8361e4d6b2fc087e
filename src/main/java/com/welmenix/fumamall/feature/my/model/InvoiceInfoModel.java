/*
 * Reads the stored invoice details and saves edited ones. Both calls go through getService(), and
 * the save call sends SaveInvoiceRequest.params() without encoding.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SaveInvoiceRequest;
import com.welmenix.fumamall.bean.response.InvoiceInfoBean;
import com.welmenix.fumamall.feature.my.contract.InvoiceInfoContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class InvoiceInfoModel implements InvoiceInfoContract.model {
    @Override
    public Observable<BaseResponse<InvoiceInfoBean>> getInvoiceInfo() {
        // Takes no arguments, so no id selects which invoice record comes back.
        return NetClient.getInstance().getService().getInvoiceInfo()
                .compose(RxSchedulers.<BaseResponse<InvoiceInfoBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveInvoice(int oid, String head, String enterpriseNo, String openingBank, String accountNumber, String detailAddress, String mobileTel) {
        // oid is an int here, while address ids are long. All seven values pass into the request
        // unchanged.
        SaveInvoiceRequest invoiceRequest = new SaveInvoiceRequest(oid,head,enterpriseNo,openingBank,accountNumber,detailAddress,mobileTel);
        return NetClient.getInstance().getService().saveInvoice(invoiceRequest.params())
                .compose(RxSchedulers.<BaseResponse<String >>io_main());
    }
}
