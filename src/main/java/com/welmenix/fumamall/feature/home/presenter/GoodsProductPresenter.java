/*
 * Loads data for a product list screen: the filtered product page, the category list and car
 * models, plus saving or cancelling a product's collected state. Each method forwards its
 * arguments to mModel, subscribes with an RxSubscriber registered in mRxManage, and passes
 * getData() to the matching mView callback. Failures of the product list and car model requests go
 * to their own callbacks, noCommodityList and noCarModel, with the message. The other requests
 * show an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.feature.home.contract.GoodsProductContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class GoodsProductPresenter extends GoodsProductContract.presenter {
    /**
     * 产品列表下拉筛选
     */
    @Override
    public void commodityList(String sortType, String classifyId, String minimalPrice, String maximalPrice,
                              String carId, String showModelId, int page, int limit, String cityId) {
        // All nine filter values are forwarded in order without checks. The price bounds stay
        // strings, so a range such as "100" to "500" reaches the model as text. cityId is supplied
        // by the caller rather than read from UserSP.
        mRxManage.add(mModel.commodityList(sortType, classifyId, minimalPrice, maximalPrice,
                carId, showModelId, page, limit, cityId)
                .subscribe(new RxSubscriber<BaseResponse<List<GoodsProductBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<GoodsProductBean>> listBaseResponse) {
                        mView.commodityList(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed page request is reported through noCommodityList with the
                        // server message, separate from showErrorTip.
                        mView.noCommodityList(message);
                    }
                }));
    }

    /**
     * 产品分类
     */
    @Override
    public void classifyList(String id) {
        mRxManage.add(mModel.classifyList(id)
                .subscribe(new RxSubscriber<BaseResponse<List<ClassifyBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<ClassifyBean>> listBaseResponse) {
                        mView.classifyList(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void carModel(String targetId, int pageNo, int limit) {
        // pageNo and limit are forwarded unchanged. The reply is a single CarBean, not a list, and
        // is passed as is to carModel.
        mRxManage.add(mModel.carModel(targetId, pageNo, limit)
                .subscribe(new RxSubscriber<BaseResponse<CarBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<CarBean> bean) {
                        mView.carModel(bean.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.noCarModel(message);
                    }
                }));
    }

    /**
     * 加入收藏
     */
    @Override
    public void saveCollect(String id) {
        mRxManage.add(mModel.saveCollect(id)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> bean) {
                        mView.saveCollect(bean.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * 取消收藏
     */
    @Override
    public void cancelCollect(String id) {
        // Mirrors saveCollect with the same subscriber form and error handling; only the model
        // call and the view callback differ.
        mRxManage.add(mModel.cancelCollect(id)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> bean) {
                        mView.cancelCollect(bean.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
