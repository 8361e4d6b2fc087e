/*
 * Declares the contract for one feedback thread identified by a String id: loading its replies and
 * posting a new reply. It joins a model of rx Observables, a view of two callbacks and an abstract
 * presenter bound through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ReplyBean;

import java.util.List;

import rx.Observable;

public interface FeedBackContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<ReplyBean>>> replyList(
                String id);

        Observable<BaseResponse<ReplyBean>> reply(
                String id,
                String replyContent);
    }

    interface view extends BaseView{
        void replyList(List<ReplyBean> list);
        /**
         * Receives the single ReplyBean returned by the model's reply call. replyList receives the
         * whole list for the same id.
         */
        void reply(ReplyBean reply);
    }

    abstract class presenter extends BasePresenter<FeedBackContract.view, FeedBackContract.model>{
        public abstract void replyList(
                String id);

        public abstract void reply(
                String id,
                String replyContent);
    }
}
