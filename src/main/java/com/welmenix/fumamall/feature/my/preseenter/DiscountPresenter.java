/*
 * Manages coupons: paged lists of usable or past coupons, redeeming a code, and clearing coupons.
 * The isPast flag picks both the request and which pair of view callbacks gets the result. Redeem
 * and clear report failures through their own fail callbacks instead of showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.my.contract.DiscountContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class DiscountPresenter extends DiscountContract.presenter {
    @Override
    public void discountList(boolean isPast, int page, int limit) {
        // isPast is read inside the anonymous subscriber, which is why it must stay effectively
        // final. Reassigning it in this method would not compile.
        mRxManage.add(mModel.discountList(isPast, page, limit).subscribe(new RxSubscriber<BaseResponse<List<DiscountResponse>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<DiscountResponse>> responses) {
                // For example, isPast = true delivers the list to discountUnlessList, and an error
                // to noUnlessDiscountList. isPast = false uses discountList and noDiscountList.
                if (isPast) {
                    mView.discountUnlessList(responses.getData());
                } else {
                    mView.discountList(responses.getData());
                }
            }

            @Override
            protected void _onError(String code, String message) {
                if (isPast) {
                    mView.noUnlessDiscountList(message);
                } else {
                    mView.noDiscountList(message);
                }
            }
        }));
    }

    @Override
    public void saveDiscount(String redeemCode) {
        // redeemCode is sent unchecked. Success passes the server's data string to the view, and a
        // failure goes to saveDiscountFail with the server message.
        mRxManage.add(mModel.saveDiscount(redeemCode).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> responses) {
                mView.saveDiscount(responses.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.saveDiscountFail(message);
            }
        }));
    }

    @Override
    public void cleanCoupon() {
        // Takes no arguments. The result and any failure go to cleanCoupon and cleanCouponFail.
        mRxManage.add(mModel.cleanCoupon().subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> responses) {
                mView.cleanCoupon(responses.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.cleanCouponFail(message);
            }
        }));
    }
}
