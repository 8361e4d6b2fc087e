/*
 * Declares the browsing-history contract: a model for a paged record list and a deletion call, a
 * view with callbacks for the list, a message-only outcome and deletion, and an abstract presenter
 * bound to both through BasePresenter. Records reach the view as BrowserRecordBean, the same type
 * the model returns.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;

import java.util.List;

import rx.Observable;

public interface BrowserRecordContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<BrowserRecordBean>>> browserRecord(
                int page,
                int pageSize);

        /**
         * Takes no arguments, so it names no single record.
         */
        Observable<BaseResponse<String>> delBrowserRecord();
    }

    interface view extends BaseView{
        void browserRecord(List<BrowserRecordBean> list);
        /**
         * Carries only a message, kept apart from browserRecord, which receives the list.
         */
        void noBrowserRecord(String msg);
        void delBrowserRecord(String msg);
    }

    abstract class presenter extends BasePresenter<BrowserRecordContract.view, BrowserRecordContract.model>{
        public abstract void browserRecord(
                int page,
                int pageSize);

        public abstract void delBrowserRecord();
    }
}
