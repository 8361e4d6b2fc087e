/*
 * Declares the model, view and presenter roles for the search screen's hot labels, search records
 * and browse records, plus deleting the search records. None of the four calls takes an argument.
 * Each of the three list calls has both a list callback and a String callback starting with "no"
 * on the view, while deleteSearchRecord returns only a String.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.HotLabelBean;
import com.welmenix.fumamall.bean.response.SearchRecordBean;

import java.util.List;

import rx.Observable;

public interface SearchContentContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<HotLabelBean>>> hotLabel();
        Observable<BaseResponse<List<SearchRecordBean>>> searchRecord();
        /**
         * Takes no id, so no single search record can be picked by argument.
         */
        Observable<BaseResponse<String>> deleteSearchRecord();
        Observable<BaseResponse<List<BrowserRecordBean>>> browserRecord();
    }

    interface view extends BaseView {
        void hotLabel(List<HotLabelBean> hotLabelList);
        void noHotLabel(String evaluateList);
        void searchRecord(List<SearchRecordBean> searchRecordList);
        void noSearchRecord(String str);
        void deleteSearchRecord(String str);
        void browserRecord(List<BrowserRecordBean> browserRecordBeanList);
        void noBrowserRecord(String str);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void hotLabel();
        public abstract void searchRecord();
        public abstract void deleteSearchRecord();
        public abstract void browserRecord();
    }
}
