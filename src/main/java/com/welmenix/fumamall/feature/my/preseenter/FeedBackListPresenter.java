/*
 * Loads one page of feedback entries and passes the list to the view. A failure goes to
 * nofeedBackList so the view can show its empty state.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.feature.my.contract.FeedBackListContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class FeedBackListPresenter extends FeedBackListContract.presenter {
    @Override
    public void feedBackList(int page, int limit) {
        mRxManage.add(mModel.feedBackList(page, limit).subscribe(new RxSubscriber<BaseResponse<List<FeedBackBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<FeedBackBean>> listBaseResponse) {
                mView.feedBackList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.nofeedBackList(message);
            }
        }));
    }
}
