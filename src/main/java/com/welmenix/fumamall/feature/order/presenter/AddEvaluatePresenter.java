/*
 * Drives the add-evaluation screen: it uploads a picture, submits an evaluation given as a JSON
 * string and loads the order items to evaluate. Each method subscribes to the matching model
 * Observable and registers the subscription with mRxManage. It then passes getData() to the view
 * method of the same name. Errors reach showErrorTip as a message only, and the error code is
 * dropped.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.contract.AddEvaluateContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class AddEvaluatePresenter extends AddEvaluateContract.presenter{

    @Override
    public void uploadFile(String url) {
        // Only the upload subscriber is built with a second argument of false; the other two calls
        // here use the one-argument form.
        mRxManage.add(mModel.uploadFile(url).subscribe(new RxSubscriber<BaseResponse<List<FileBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<FileBean>> stringBaseResponse) {
                mView.uploadFile(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveEvaluate(String json) {
        // The JSON string goes to the model unchanged; nothing here parses or checks it.
        mRxManage.add(mModel.saveEvaluate(json).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.saveEvaluate(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getEvaluateList(String id) {
        mRxManage.add(mModel.getEvaluateList(id).subscribe(new RxSubscriber<BaseResponse<List<OrderListBean.OrderDetailListEntity>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<OrderListBean.OrderDetailListEntity>> stringBaseResponse) {
                mView.getEvaluateList(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
