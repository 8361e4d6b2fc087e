/*
 * Fetches the list of feedback types and submits a feedback entry made of a type id and text. The
 * server data goes to mView, and every failure message goes to showErrorTip. Both requests use the
 * one-argument RxSubscriber constructor, unlike the presenters here that pass false.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;
import com.welmenix.fumamall.feature.my.contract.PublishSuggestContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class PublishFeedbackPresenter extends PublishSuggestContract.presenter {


    //反馈类型列表
    @Override
    public void feedbackType() {
        mRxManage.add(mModel.feedbackType().subscribe(new RxSubscriber<BaseResponse<List<FeedbackTypeResponse>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<FeedbackTypeResponse>> listBaseResponse) {
                mView.feedbackType(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    //保存反馈信息
    @Override
    public void saveFeedback(String feedbackTypeId, String content) {
        // No local check runs, so an empty content or type id is sent as given. Any rejection
        // returns through _onError with the server message.
        mRxManage.add(mModel.saveFeedback(feedbackTypeId,content).subscribe(new RxSubscriber<BaseResponse<FeedBackBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<FeedBackBean> stringBaseResponse) {
                // The view receives the FeedBackBean held in the response's data field.
                mView.saveFeedback(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
