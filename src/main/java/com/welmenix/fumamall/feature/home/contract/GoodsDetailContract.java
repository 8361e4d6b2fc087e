package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;

import java.util.List;

import rx.Observable;

public interface GoodsDetailContract {


    interface model extends BaseModel {
        /**
         * The model needs a specId as well as goodsId, but the presenter's goodsDetail takes only
         * goodsId, so the presenter has to supply specId itself.
         */
        Observable<BaseResponse<GoodsDetailBean>> goodsDetail(String goodsId,String specId);
        Observable<BaseResponse<GoodsTypeBean>> goodsType(String typeId);
        Observable<BaseResponse<String>> saveCollect(String goodsId);
        Observable<BaseResponse<String>> cancelCollect(String goodsId);
        Observable<BaseResponse<String>> updateRemind(String remindId);
        Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity(String typeId, String goodsId);
        /**
         * The count goes to the model as a String, and the presenter takes it as a String too, so
         * callers convert any number before calling.
         */
        Observable<BaseResponse<String>> saveShoppingCart(String goodsId, String spId, String count);
        Observable<BaseResponse<String>> getCartsNum();
    }

    interface view extends BaseView {
        void goodsDetail(GoodsDetailBean commodityName);
        void goodsType(GoodsTypeBean goodsTypeBean);
        void saveCollect(String goodsId);
        void saveShoppingCart(String setShoppingCart);
        void cancelCollect(String goodsId);
        void updateRemind(String secKillId);
        void notSaveShoppingCart(String setShoppingCart);
        void getCartsNum(String count);
        void otherCommodity(List<GoodsDetailBean> setOtherCommodity);
        /**
         * These callbacks, like notSaveShoppingCart, have no model call of the same name. Only the
         * presenter's handling of other requests can trigger them.
         */
        void deleteGoods(String str);
        void errorGoods(String str);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void goodsDetail(String goodsId);
        public abstract void goodsType(String typeId);
        public abstract void saveCollect(String goodsId);
        public abstract void saveShoppingCart(String goodsId,String spId,String count);
        public abstract void cancelCollect(String goodsId);
        public abstract void updateRemind(String remindId);
        public abstract void otherCommodity(String typeId, String goodsId);
        public abstract void getCartsNum();
    }
}
