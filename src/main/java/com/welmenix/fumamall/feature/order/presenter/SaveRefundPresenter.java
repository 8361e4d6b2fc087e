/*
 * Starts the network calls of the refund-application screen and hands each result or error to the
 * view. Each method asks the model, cast to SaveRefundContract.model, for an observable,
 * subscribes an RxSubscriber to it and registers that subscription with mRxManage. On success the
 * response's data goes to the matching view callback; on failure only the message is passed on and
 * the error code is dropped. mModel, mView, mContext and mRxManage are inherited, not set here,
 * and must be in place before any of these methods runs.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderRefundInfo;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.feature.order.contract.SaveRefundContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class SaveRefundPresenter extends SaveRefundContract.presenter {
    @Override
    public void uploadFile(String url) {
        // The cast throws ClassCastException if the attached model does not implement the
        // contract's model interface. This call passes false as the second RxSubscriber argument,
        // while the other calls in this class pass only mContext.
        mRxManage.add(((SaveRefundContract.model) mModel).uploadFile(url).subscribe(new RxSubscriber<BaseResponse<List<FileBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<FileBean>> baseResponse) {
                mView.uploadFile(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                // Upload failures go to their own view callback instead of showErrorTip, so the
                // view can react to a failed upload separately from other errors.
                mView.uploadFileFail(message);
            }
        }));
    }

    @Override
    public void saveRefund(String orderId, String orderDetailId, String refundPrice, String refundType, String refundCause, String refundInfo,
                           String cargoType, String picIds, String oid, String refundAgain) {
        // All ten parameters are Strings passed straight through in declaration order, so two
        // swapped arguments here or in the model still compile; this order must match the model's
        // signature exactly.
        mRxManage.add(((SaveRefundContract.model) mModel).saveRefund(orderId, orderDetailId, refundPrice, refundType,
                refundCause, refundInfo, cargoType, picIds, oid, refundAgain).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                // The string data from the response is forwarded unchanged.
                mView.saveRefund(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void refundOrderReason() {
        // Takes no arguments and forwards the returned reason list as is.
        mRxManage.add(((SaveRefundContract.model) mModel).refundOrderReason().subscribe(new RxSubscriber<BaseResponse<List<ReasonBean>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<ReasonBean>> baseResponse) {
                mView.refundOrderReason(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void orderRefundInfo(String orderId, String orderDetailId, String refundId) {
        // Passes the order id, order detail id and refund id to the model in that order and hands
        // the returned refund details to the view.
        mRxManage.add(((SaveRefundContract.model) mModel).orderRefundInfo(orderId, orderDetailId, refundId).subscribe(new RxSubscriber<BaseResponse<OrderRefundInfo>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<OrderRefundInfo> baseResponse) {
                mView.orderRefundInfo(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
