/*
 * Loads the payment-success screen's content: the payment summary for a given number and a list of
 * other goods. The two requests do not depend on each other. Each subscription is added to
 * mRxManage and its data forwarded to the view, and errors from either one go to showErrorTip.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.PaySuccessInfo;
import com.welmenix.fumamall.feature.order.contract.PaySuccessContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class PaySuccessPresenter extends PaySuccessContract.presenter{

    @Override
    public void paySuccessInfo(String num) {
        // num is sent as given; the view receives the PaySuccessInfo from the reply.
        mRxManage.add(mModel.paySuccessInfo(num).subscribe(new RxSubscriber<BaseResponse<PaySuccessInfo>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<PaySuccessInfo> response) {
                mView.paySuccessInfo(response.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void otherCommodity() {
        // The goods-list subscriber passes false as its second argument, unlike paySuccessInfo,
        // but a failure still reaches showErrorTip.
        mRxManage.add(mModel.otherCommodity().subscribe(new RxSubscriber<BaseResponse<List<GoodsDetailBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<GoodsDetailBean>> goodsDetailBeanBaseResponse) {
                mView.otherCommodity(goodsDetailBeanBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
