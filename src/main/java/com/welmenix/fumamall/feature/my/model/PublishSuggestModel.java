/*
 * Backs the feedback form. feedbackType loads the list of feedback types, and saveFeedback submits
 * a chosen type id with the text content, returning a FeedBackBean. The typeId sent by
 * saveFeedback is taken as given, and nothing here checks it against the list that feedbackType
 * returned.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SaveFeedbackRequest;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;
import com.welmenix.fumamall.feature.my.contract.PublishSuggestContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class PublishSuggestModel implements PublishSuggestContract.model {
    @Override
    public Observable<BaseResponse<List<FeedbackTypeResponse>>> feedbackType() {
        return NetClient.getInstance().service.feedbackType().compose(new RxSchedulers<BaseResponse<List<FeedbackTypeResponse>>>().io_main());
    }

    @Override
    public Observable<BaseResponse<FeedBackBean>> saveFeedback(String typeId, String content) {
        SaveFeedbackRequest request = new SaveFeedbackRequest(typeId,content);
        return NetClient.getInstance().service.saveFeedback(request.params()).compose(new RxSchedulers<BaseResponse<FeedBackBean>>().io_main());
    }
}
