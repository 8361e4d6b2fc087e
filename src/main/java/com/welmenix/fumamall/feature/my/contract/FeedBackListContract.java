/*
 * Declares the contract for a paged list of FeedBackBean. The model returns it in an rx
 * Observable, the view receives either the list or a message, and an abstract presenter is bound
 * to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FeedBackBean;

import java.util.List;

import rx.Observable;

public interface FeedBackListContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<FeedBackBean>>> feedBackList(
                int page,
                int pageSize);
    }

    interface view extends BaseView{
        void feedBackList(List<FeedBackBean> list);
        /**
         * Message-only callback, separate from feedBackList, which receives no list.
         */
        void nofeedBackList(String msg);
    }

    abstract class presenter extends BasePresenter<FeedBackListContract.view, FeedBackListContract.model>{
        public abstract void feedBackList(
                int page,
                int pageSize);

    }
}
