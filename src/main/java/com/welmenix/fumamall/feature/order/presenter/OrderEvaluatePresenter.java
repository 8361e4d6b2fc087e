/*
 * Loads the evaluations of one order and hands the list to the view, sending a failed load to its
 * own view callback.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;
import com.welmenix.fumamall.feature.order.contract.OrderEvaluateContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class OrderEvaluatePresenter extends OrderEvaluateContract.presenter{

    @Override
    public void orderEvaluate(String orderId) {
        mRxManage.add(mModel.orderEvaluate(orderId).subscribe(new RxSubscriber<BaseResponse<List<OrderEvaluateResponse>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<OrderEvaluateResponse>> listBaseResponse) {
                mView.orderEvaluate(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                // Failures go to noOrderEvaluate instead of the shared showErrorTip, so the view
                // handles a failed load through its own callback; the error code is ignored.
                mView.noOrderEvaluate(message);
            }
        }));
    }
}
