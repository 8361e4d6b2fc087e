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
         * The model needs a cityId as well as the goods id, but the presenter's goodsDetail takes
         * only goodsId, so the presenter has to supply cityId itself.
         */
        Observable<BaseResponse<GoodsDetailBean>> goodsDetail(String id,String cityId);
        Observable<BaseResponse<GoodsTypeBean>> goodsType(String id);
        Observable<BaseResponse<String>> saveCollect(String goodsId);
        Observable<BaseResponse<String>> cancelCollect(String goodsId);
        Observable<BaseResponse<String>> updateRemind(String id);
        Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity(String typeId, String goodsId);
        /**
         * The quantity goes to the model as a String, and the presenter takes it as a String too,
         * so callers convert any number before calling.
         */
        Observable<BaseResponse<String>> saveShoppingCart(String quantity, String inventoryId, String joinPrice);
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
        public abstract void goodsType(String id);
        public abstract void saveCollect(String goodsId);
        public abstract void saveShoppingCart(String quantity,String inventoryId,String joinPrice);
        public abstract void cancelCollect(String goodsId);
        public abstract void updateRemind(String id);
        public abstract void otherCommodity(String typeId, String goodsId);
        public abstract void getCartsNum();
    }
}
