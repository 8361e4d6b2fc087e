/*
 * Loads one refund by id and records a refund step together with an express name and number. Both
 * calls add their subscription to mRxManage and pass getData() to the view. Errors are reported by
 * message only, through showErrorTip.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;
import com.welmenix.fumamall.feature.order.contract.RefundDetailContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class RefundDetailPresenter extends RefundDetailContract.presenter{

    @Override
    public void refundDetail(String id) {
        // The id goes to the model unchanged; the view receives the RefundDetailResponse from the
        // reply.
        mRxManage.add(mModel.refundDetail(id).subscribe(new RxSubscriber<BaseResponse<RefundDetailResponse>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<RefundDetailResponse> refundDetailResponseBaseResponse) {
                mView.refundDetail(refundDetailResponseBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void saveRefundRecord(String refundId, String typeFlag, String expressName, String expressNo) {
        // Four Strings are passed by position, so refundId, typeFlag, expressName and expressNo
        // must stay in this order to match the model; the view gets back only the reply string.
        mRxManage.add(mModel.saveRefundRecord(refundId,typeFlag,expressName,expressNo).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> response) {
                mView.saveRefundRecord(response.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }


}
