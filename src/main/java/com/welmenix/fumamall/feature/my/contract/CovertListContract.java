/*
 * Declares the contract for a paged list of CovertListBean. The model returns it in an rx
 * Observable, the view receives either the list or a message, and an abstract presenter is bound
 * to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CovertListBean;

import java.util.List;

import rx.Observable;

public interface CovertListContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<CovertListBean>>> covertList(
                int page,
                int pageSize);
    }

    interface view extends BaseView{
        void covertList(List<CovertListBean> list);
        /**
         * Message-only callback, separate from covertList, which receives no list.
         */
        void noCovertList(String msg);
    }

    abstract class presenter extends BasePresenter<CovertListContract.view, CovertListContract.model>{
        public abstract void covertList(
                int page,
                int pageSize);

    }
}
