/*
 * Declares a paged search contract: the model takes a ruler string plus pageNum and pageSize and
 * emits a BaseResponse wrapping a list of SearchRulerBean, which is the type the view's callback
 * takes.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRulerBean;

import java.util.List;

import rx.Observable;

public interface SearchUserRulerContract {
    interface view extends BaseView {
        void searchUserRuler(List<SearchRulerBean>  searchUserRuler);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<List<SearchRulerBean>>> searchUserRuler(String ruler, int pageNum, int pageSize);
    }

    public abstract class presenter extends BasePresenter<view, model> {
        /**
         * Same three parameters, in the same order, as the model's searchUserRuler.
         */
        public abstract void searchUserRuler(String ruler, int pageNum, int pageSize);
    }


}
