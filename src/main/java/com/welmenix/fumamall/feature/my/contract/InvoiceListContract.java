/*
 * Declares the contract for a paged list of InvoiceListBean. The model returns it in an rx
 * Observable, the view receives either the list or a message, and an abstract presenter is bound
 * to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.InvoiceListBean;

import java.util.List;

import rx.Observable;

public interface InvoiceListContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<InvoiceListBean>>> invoiceList(
                int page,
                int pageSize);
    }

    interface view extends BaseView{
        void invoiceList(List<InvoiceListBean> list);
        /**
         * Message-only callback, separate from invoiceList, which receives no list.
         */
        void noInvoiceList(String msg);
    }

    abstract class presenter extends BasePresenter<InvoiceListContract.view, InvoiceListContract.model>{
        public abstract void invoiceList(
                int page,
                int pageSize);

    }
}
