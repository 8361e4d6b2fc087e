/*
 * Loads and deletes search records through the contract model and reports each outcome to the
 * view. Both methods subscribe an RxSubscriber to the model's observable and add the subscription
 * to mRxManage. Success forwards the response data to the matching view callback.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.order.contract.SearchContentContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class SearchContentPresenter extends SearchContentContract.presenter {
    @Override
    public void searchRecord() {
        // Passes false as the second RxSubscriber argument, unlike deleteSearchRecord below, which
        // passes only mContext.
        mRxManage.add(((SearchContentContract.model)mModel).searchRecord().subscribe(new RxSubscriber<BaseResponse<List<SearchRecordBean>>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<List<SearchRecordBean>> listBaseResponse) {
                mView.searchRecord(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                // A failed load is routed to noSearchRecord with the message rather than to
                // showErrorTip, so the view handles it through the same path it uses when there
                // are no records.
                mView.noSearchRecord(message);
            }
        }));
    }

    @Override
    public void deleteSearchRecord() {
        // Takes no arguments; the returned string goes to the view, and errors go to the generic
        // error tip.
        mRxManage.add(((SearchContentContract.model)mModel).deleteSearchRecord().subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.deleteSearchRecord(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
