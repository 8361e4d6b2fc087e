/*
 * Declares the ScoreCommodity contract with three independent requests: the user's score as a
 * String, banners for a city, and a paged list of ScoreCommodityListBean, each as an RxJava
 * Observable of BaseResponse whose payload type the matching view callback takes.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;

import java.util.List;

import rx.Observable;

public interface ScoreCommodityContract {
    interface view extends BaseView {
        void myScore(String score);

        void getBanner(List<BannerResponse> bannerResponses);

        void scoreCommodityList(List<ScoreCommodityListBean> scoreCommodityList);

        /**
         * Carries a String instead of a list, as the alternative to scoreCommodityList.
         */
        void noScoreCommodityList(String info);

    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> myScore();
        Observable<BaseResponse<List<BannerResponse>>> getBanner(String cityId);
        Observable<BaseResponse<List<ScoreCommodityListBean>>> scoreCommodityList(int pageNum, int pageSize);

    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void myScore();
        public abstract void getBanner(String cityId);
        /**
         * pageNum and pageSize are passed in the same order as in the model's scoreCommodityList.
         */
        public abstract void scoreCommodityList(int pageNum, int pageSize);
    }
}
