/*
 * Declares the model, view and presenter roles for a paged keyword search of goods, alongside a
 * list of other commodities fetched with no arguments. The presenter methods take the same
 * arguments as the model calls.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.SearchResultBean;

import java.util.List;

import rx.Observable;

public interface SearchByNameContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<SearchResultBean>>> searchByName(String keyword,int page,int pageSize);
        Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity();
    }

    interface view extends BaseView {
        void searchByName(List<SearchResultBean> getNameList);
        /**
         * noSearchByName takes a String, unlike searchByName's list, so the list result and the
         * other case use separate callbacks.
         */
        void noSearchByName(String str);
        void otherCommodity(List<GoodsDetailBean> getNameList);

    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void searchByName(String keyword,int page,int pageSize);
        public abstract void otherCommodity();
    }
}
