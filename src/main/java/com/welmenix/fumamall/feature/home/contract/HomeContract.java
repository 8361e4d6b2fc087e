/*
 * Declares the model, view and presenter roles of the home screen. The model returns rx
 * Observables of BaseResponse wrappers. The presenter has one abstract method per model call, each
 * with the same arguments, and the view has one callback per call that takes the unwrapped data.
 * The cityId String from getCityId is the argument getBanner and getCommodity need, so when only a
 * city name is known that call has to come first.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.CommodityResponse;

import java.util.List;

import rx.Observable;

public interface HomeContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<BannerResponse>>> getBanner(String cityId);
        /**
         * Turns a cityName into the cityId String that getBanner and getCommodity take as their
         * argument.
         */
        Observable<BaseResponse<String>> getCityId(String cityName);
        Observable<BaseResponse<List<CommodityResponse>>> getCommodity(String cityId);
        Observable<BaseResponse<String>> getServiceTel();
        /**
         * The unread count comes back as a String, not a number.
         */
        Observable<BaseResponse<String>> countUnRead();
    }

    interface view extends BaseView {
        void getBanner(List<BannerResponse> bannerResponseList);
        void getCityId(String cityId);
        void getCommodity(List<CommodityResponse> commodityResponseList);
        void getServiceTel(String tel);
        void countUnRead(String str);

    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void getBanner(String cityId);
        public abstract void getCityId(String cityName);
        public abstract void getCommodity(String cityId);
        public abstract void getServiceTel();
        public abstract void countUnRead();
    }
}
