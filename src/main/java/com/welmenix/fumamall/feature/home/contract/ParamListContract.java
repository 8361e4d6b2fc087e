package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ParamsBean;

import java.util.List;

import rx.Observable;

public interface ParamListContract {


    interface model extends BaseModel {
        /**
         * Parameters are requested per commodity. There are no paging arguments, so one call
         * returns the whole list.
         */
        Observable<BaseResponse<List<ParamsBean>>> paramsList(String commodity);
    }

    interface view extends BaseView {
        void paramsList(List<ParamsBean> paramsBeans);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void paramsList(String commodity);
    }
}
