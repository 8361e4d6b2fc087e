/*
 * Connects the coupon screens to the DiscountContract model. Each call's subscription goes to
 * mRxManage and its outcome to a view method. discountList serves two lists from one method and
 * chooses callbacks by isPast on both success and failure. Redeeming a code has its own failure
 * callback instead of the generic error tip.
 */
package com.welmenix.fumamall.feature.shopping.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscountOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.shopping.contract.DiscountContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class DiscountPresenter  extends DiscountContract.presenter{

    @Override
    public void discountList(boolean isPast,int page, int limit, String price, String cityId) {
        mRxManage.add(mModel.discountList(isPast,page,limit,price,cityId)
                .subscribe(new RxSubscriber<BaseResponse<List<DiscountResponse>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseResponse<List<DiscountResponse>> responses) {
                        // isPast is read again when the reply arrives. For example, true sends the
                        // data to discountUnlessList and any failure to noUnlessDiscountList,
                        // while false uses discountList and noDiscountList. The success and error
                        // branches must stay paired.
                        if (isPast){
                            mView.discountUnlessList(responses.getData());
                        }else {
                            mView.discountList(responses.getData());
                        }

                    }
                    @Override
                    protected void _onError(String code, String message) {
                        if (isPast){
                            mView.noUnlessDiscountList(message);
                        }else {
                            mView.noDiscountList(message);
                        }

                    }
                }));
    }

    @Override
    public void saveDiscount(String redeemCode) {
        mRxManage.add(mModel.saveDiscount(redeemCode)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> responses) {
                        mView.saveDiscount(responses.getData());
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        // Redeem failures go to saveDiscountFail, not showErrorTip, which gives
                        // the view a separate signal for a rejected code. The error code itself is
                        // dropped.
                        mView.saveDiscountFail(message);
                    }
                }));
    }

    @Override
    public void discountOrderList(String cartIds, String quantity, String inventoryId, String totalPrice, String cityId, String remessionPrice, String remessionSinglePrices) {
        mRxManage.add(mModel.discountOrderList(cartIds,quantity,inventoryId,totalPrice,cityId,remessionPrice,remessionSinglePrices)
                .subscribe(new RxSubscriber<BaseResponse<DiscountOrderResponse>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseResponse<DiscountOrderResponse> responses) {
                        // The reply is not inspected; getData() goes straight to the view.
                        mView.discountOrderList(responses.getData());
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        // Unlike discountList, a failed order-coupon lookup has no dedicated
                        // callback and only shows the message.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
