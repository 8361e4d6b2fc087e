/*
 * Groups the discover feature's model, view and presenter roles in one interface. The model
 * returns rx Observables of BaseResponse for paged listing, collecting, praising and uncollecting.
 * The presenter declares the same four operations with the same arguments, and the view receives
 * either the list or a message string for each, plus noDiscoverList for the no-data case.
 */
package com.welmenix.fumamall.feature.discover.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscoverBean;

import java.util.List;

import rx.Observable;

public interface DiscoverContract {

    interface model extends BaseModel {

        /**
         * Each call fetches one page, chosen by pageNo and sized by pageSize.
         */
        Observable<BaseResponse<List<DiscoverBean>>> discoverList(int pageNo, int pageSize);

        Observable<BaseResponse<String>> saveCollect(String id);

        Observable<BaseResponse<List<String>>> savePraise(String id);

        Observable<BaseResponse<String>> cancelCollect(String id);

    }

    interface view extends BaseView {

        void discoverList(List<DiscoverBean> list);

        void saveCollect(String message);

        void savePraise(String message);

        void cancelCollect(String message);

        void noDiscoverList(String info);
    }

    /**
     * The generic arguments tie the presenter to this contract's own view and model types.
     */
    abstract class presenter extends BasePresenter<DiscoverContract.view, DiscoverContract.model> {

        public abstract void discoverList(int pageNo, int pageSize);

        public abstract void saveCollect(String id);

        public abstract void savePraise(String id);

        public abstract void cancelCollect(String id);


    }

}
