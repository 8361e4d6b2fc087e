/*
 * Declares the contract for reading and saving the invoice details. The model returns rx
 * Observables, the view has one callback for each operation, and an abstract presenter is bound to
 * both through BasePresenter. Reading takes no arguments and yields an InvoiceInfoBean.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.InvoiceInfoBean;

import rx.Observable;

/**
 * 开票信息接口
 */
public interface InvoiceInfoContract {

    interface model extends BaseModel {
        /**
         * oid is an int. The six strings follow in a fixed order: title, tax id, bank name, bank
         * account, register address, register phone.
         */
        Observable<BaseResponse<String>> saveInvoice(
                int oid,
                String head,
                String enterpriseNo,
                String openingBank,
                String accountNumber,
                String detailAddress,
                String mobileTel);

        /**
         * Takes no arguments, so no record id is passed when reading.
         */
        Observable<BaseResponse<InvoiceInfoBean>> getInvoiceInfo();
    }

    interface view extends BaseView{
        /**
         * Carries only a message. The view declares no separate failure callback for either
         * operation.
         */
        void saveInvoice(String msg);
        void getInvoiceInfo(InvoiceInfoBean info);
    }

    abstract class presenter extends BasePresenter<InvoiceInfoContract.view, InvoiceInfoContract.model>{
        /**
         * Same parameters and order as the model's saveInvoice, with the int oid first.
         */
        public abstract void saveInvoice(
                int oid,
                String head,
                String enterpriseNo,
                String openingBank,
                String accountNumber,
                String detailAddress,
                String mobileTel);

        public abstract void getInvoiceInfo();
    }
}
