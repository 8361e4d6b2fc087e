/*
 * Drives an item detail screen. Each method asks mModel for one request, subscribes with an
 * RxSubscriber and routes the response data or error message to a matching mView callback, and
 * every subscription is registered with mRxManage. The methods share no state beyond the inherited
 * mModel, mView and mContext, so they can be called in any order. The detail request reads the
 * stored city id from UserSP at call time. Errors split by purpose: detail and type failures go to
 * errorGoods, cart failures to notSaveShoppingCart, a detail code of 4001 to deleteGoods, and the
 * rest to showErrorTip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;
import com.welmenix.fumamall.feature.home.contract.GoodsDetailContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.UserSP;

import java.util.List;

public class GoodsDetailPresenter extends GoodsDetailContract.presenter {
    @Override
    public void goodsDetail(String id) {
        // The city id is read from UserSP on each call rather than passed in, so a stored city
        // change takes effect on the next detail request.
        mRxManage.add(mModel.goodsDetail(id, UserSP.getCityId(mContext))
                .subscribe(new RxSubscriber<BaseResponse<GoodsDetailBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GoodsDetailBean> response) {
                        mView.goodsDetail(response.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // The literal is compared first so a null code falls to the else branch
                        // instead of throwing. Only an exact "4001" reaches deleteGoods; "4002" or
                        // null goes to errorGoods.
                        if ("4001".equals(code)) {
                            mView.deleteGoods(message);
                        } else {
                            mView.errorGoods(message);
                        }
                    }
                }));
    }

    @Override
    public void otherCommodity(String classifyId, String commodityId) {
        // classifyId and commodityId are both forwarded unchanged. The result list goes to
        // otherCommodity as returned, with no null check on getData().
        mRxManage.add(mModel.otherCommodity(classifyId, commodityId)
                .subscribe(new RxSubscriber<BaseResponse<List<GoodsDetailBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<GoodsDetailBean>> listBaseResponse) {
                        mView.otherCommodity(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void goodsType(String id) {
        mRxManage.add(mModel.goodsType(id)
                .subscribe(new RxSubscriber<BaseResponse<GoodsTypeBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GoodsTypeBean> listBaseResponse) {
                        mView.goodsType(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A type failure is reported through errorGoods, the same path as a failed
                        // detail load, rather than as an error tip.
                        mView.errorGoods(message);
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

    @Override
    public void saveShoppingCart(String quantity, String inventoryId, String joinPrice) {
        // All three cart values are strings and are forwarded without parsing or checks. The
        // server's string reply is passed to saveShoppingCart.
        mRxManage.add(mModel.saveShoppingCart(quantity, inventoryId, joinPrice)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> bean) {
                        mView.saveShoppingCart(bean.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Cart failures go to notSaveShoppingCart with the message, not to
                        // showErrorTip.
                        mView.notSaveShoppingCart(message);
                    }
                }));
    }

    @Override
    public void updateRemind(String id) {
        mRxManage.add(mModel.updateRemind(id)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        mView.updateRemind(stringBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getCartsNum() {
        // Takes no arguments; the cart count arrives as a string and is handed to the view
        // unparsed.
        mRxManage.add(mModel.getCartsNum()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        mView.getCartsNum(stringBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
