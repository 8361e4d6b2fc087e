/*
 * Connects the cart screen to the ShoppingCartContract model. Each method subscribes to one model
 * call, adds the subscription to mRxManage and hands getData() to the matching view method. Only a
 * failed list load has its own callback, noShoppingCartList; count, remove and update failures all
 * go to showErrorTip. The list, count and update calls pass false as the second RxSubscriber
 * argument, while removal uses the one-argument form.
 */
package com.welmenix.fumamall.feature.shopping.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.feature.shopping.contract.ShoppingCartContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class ShoppingCartPresenter extends ShoppingCartContract.presenter {
    @Override
    public void shoppingCartList(int page, int limit) {
        mRxManage.add(mModel.shoppingCartList(page, limit)
                .subscribe(new RxSubscriber<BaseResponse<ShoppingCartBean>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseResponse<ShoppingCartBean> shoppingCartBeanBaseResponse) {
                        mView.shoppingCartList(shoppingCartBeanBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Only the message is passed on; the error code is not forwarded.
                        mView.noShoppingCartList(message);
                    }
                })
        );
    }

    @Override
    public void countUnRead() {
        mRxManage.add(mModel.countUnRead()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {
                        // The unread count arrives as the String data field and is handed over
                        // without parsing.
                        mView.countUnRead(listBaseResponse.getData());
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void removeShoppingCart(String shoppingCartId) {
        mRxManage.add(mModel.removeShoppingCart(shoppingCartId)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        // The view gets the reply data string, not the removed shoppingCartId, so
                        // it needs its own record of which entry was removed.
                        mView.removeShoppingCart(stringBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void updateShoppingCart(String shoppingCartId, String quantity) {
        mRxManage.add(mModel.updateShoppingCart(shoppingCartId,quantity)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        // As with removal, the callback gets only the reply data, not the id or
                        // quantity that were sent.
                        mView.updateShoppingCart(stringBaseResponse.getData());
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
