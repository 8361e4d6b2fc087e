/*
 * Fetches one page of evaluations for an item and hands the list to the view. If the request
 * fails, the server message is shown as an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.feature.home.contract.EvaluateContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class EvaluatePresenter extends EvaluateContract.presenter {
    /**
     * 评论分页
     */
    @Override
    public void evaluateBean(String id, int page, int limit) {
        // page and limit go to the model unchanged, so paging arithmetic is left to the caller.
        // The subscription is registered with mRxManage.
        mRxManage.add(mModel.evaluateBean(id, page, limit).subscribe(new RxSubscriber<BaseResponse<List<EvaluateBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<EvaluateBean>> listBaseResponse) {
                mView.evaluateBean(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
