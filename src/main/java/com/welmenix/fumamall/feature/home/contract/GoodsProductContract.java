package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;

import java.util.List;

import rx.Observable;

public interface GoodsProductContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<ClassifyBean>>> classifyList(String categoryId);
        /**
         * The price bounds, carId, showModelId and cityId are Strings, so empty or unset values
         * reach the model unparsed. Only page and limit are typed ints.
         */
        Observable<BaseResponse<List<GoodsProductBean>>> commodityList(String sortType, String classifyId, String minimalPrice, String maximalPrice,
                                                                       String carId, String showModelId, int page, int limit,String cityId);
        /**
         * Here pageNo and limit are ints, unlike the String quantity that the goods-detail
         * contract sends when saving to the cart.
         */
        Observable<BaseResponse<CarBean>> carModel(String targetId, int pageNo, int limit);
        Observable<BaseResponse<String>> saveCollect(String goodsId);
        Observable<BaseResponse<String>> cancelCollect(String goodsId);

    }

    interface view extends BaseView {
        void classifyList(List<ClassifyBean> classifyBeans);
        void commodityList(List<GoodsProductBean> goodsProductBeans);
        /**
         * The no* callbacks carry a String in place of data, which gives the view a separate path
         * from the list callback.
         */
        void noCommodityList(String str);
        void carModel(CarBean carBeans);
        void noCarModel(String str);
        void saveCollect(String str);
        void cancelCollect(String cancle);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void classifyList(String categoryId);
        public abstract void commodityList(String sortType, String classifyId, String minimalPrice, String maximalPrice,
                                           String carId, String showModelId, int page, int limit,String cityId);
        public abstract void carModel(String targetId, int pageNo, int limit);
        public abstract void saveCollect(String goodsId);
        public abstract void cancelCollect(String goodsId);
    }
}
