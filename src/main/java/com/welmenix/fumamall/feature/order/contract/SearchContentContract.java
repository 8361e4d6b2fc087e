/*
 * Declares the MVP contract for order search history: the presenter loads or deletes stored search
 * records with no arguments. The model returns each as an RxJava Observable of BaseResponse, and
 * the view gets the record list, a delete message, or noSearchRecord.
 */
package com.welmenix.fumamall.feature.order.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRecordBean;

import java.util.List;

import rx.Observable;

public interface SearchContentContract {


    abstract class presenter extends BasePresenter<view, model> {

        public abstract void deleteSearchRecord();

        public abstract void searchRecord();
    }

    interface model extends BaseModel {

        /**
         * Takes no id, so it cannot target a single record.
         */
        Observable<BaseResponse<String>> deleteSearchRecord();

        Observable<BaseResponse<List<SearchRecordBean>>> searchRecord();
    }

    interface view extends BaseView {

        void deleteSearchRecord(String msg);

        void searchRecord(List<SearchRecordBean> data);

        void noSearchRecord(String null_data);

    }


}
