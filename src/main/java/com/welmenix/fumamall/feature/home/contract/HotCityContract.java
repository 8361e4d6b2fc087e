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
        Observable<BaseResponse<String>> getCityId(String cityCode);
        Observable<BaseResponse<String>> choiceHotCity(String cityId);
    }

    interface view extends BaseView {
        void getHotCity(List<HotCityBean> hotCityBeanList);
        void getCityId(String name);
        void choiceHotCity(String str);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void getHotCity();
        /**
         * The presenter and view parameter is named name, while the model asks for a cityCode. The
         * presenter must pass the value the model expects.
         */
        public abstract void getCityId(String name);
        public abstract void choiceHotCity(String cityId);
    }
}
