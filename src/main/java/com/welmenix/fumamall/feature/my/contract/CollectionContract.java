/*
 * Declares the favourites contract, covering two separately paged lists, one of commodities and
 * one of content, plus a cancel call. It pairs a model of rx Observables, a view of callbacks and
 * an abstract presenter bound to both through BasePresenter. Each list has its own result callback
 * and its own message-only callback on the view.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;

import java.util.List;

import rx.Observable;

public interface CollectionContract {

    interface model extends BaseModel {
        Observable<BaseResponse<List<CollectCommodityBean>>> collectCommodity(
                int page,
                int pageSize);

        Observable<BaseResponse<List<CollectContentBean>>> collectContent(
                int page,
                int pageSize);

        /**
         * id and type are both Strings, so their order matters and a swap still compiles. The
         * presenter's cancelCollect uses the same order.
         */
        Observable<BaseResponse<String>> cancelCollect(
                String id,
        String type);
    }

    interface view extends BaseView{
        void collectCommodity(List<CollectCommodityBean> list);
        /**
         * Message-only counterpart to collectCommodity. noCollectContent plays the same role for
         * collectContent.
         */
        void noCollectCommodity(String msg);

        void collectContent(List<CollectContentBean> list);
        void noCollectContent(String msg);
        void cancelCollect(String msg);
    }

    abstract class presenter extends BasePresenter<CollectionContract.view, CollectionContract.model>{
        public abstract void collectCommodity(
                int page,
                int pageSize);

        public abstract void collectContent(
                int page,
                int pageSize);

        public abstract void cancelCollect(
                String id,
                String type);
    }
}
