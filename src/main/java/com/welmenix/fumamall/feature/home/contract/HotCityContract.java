/*
 * Declares the model, view and presenter roles for choosing a city from a hot-city list. Each of
 * the three presenter methods mirrors a model call with the same argument, and each result goes to
 * the view callback of the same name. The String id from getCityId fits choiceHotCity's cityId
 * argument.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.HotCityBean;

import java.util.List;

import rx.Observable;

public interface HotCityContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<HotCityBean>>> getHotCity();
        Observable<BaseResponse<String>> getCityId(String cityName);
        Observable<BaseResponse<String>> choiceHotCity(String cityId);
    }

    interface view extends BaseView {
        void getHotCity(List<HotCityBean> hotCityBeanList);
        void getCityId(String cityId);
        /**
         * The view gets only a String back from choiceHotCity, not a city object.
         */
        void choiceHotCity(String str);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void getHotCity();
        /**
         * The presenter passes the city name on to the model; the view gets back the city's id.
         */
        public abstract void getCityId(String cityName);
        public abstract void choiceHotCity(String cityId);
    }
}
