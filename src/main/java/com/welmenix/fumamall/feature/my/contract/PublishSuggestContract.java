/*
 * Declares the feedback contract: the model loads the feedback types as a list and saves a
 * feedback entry, both as RxJava Observables of BaseResponse, and the view gets each result with
 * the payload type the model emits.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;

import java.util.List;

import rx.Observable;

public interface PublishSuggestContract {
    interface view extends BaseView {
        void feedbackType(List<FeedbackTypeResponse> feedbackTypeResponses);

        void saveFeedback(FeedBackBean saveFeedback);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<List<FeedbackTypeResponse>>> feedbackType();

        Observable<BaseResponse<FeedBackBean>> saveFeedback(String typeId, String content);
    }


    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void feedbackType();

        /**
         * typeId and content keep the same names, types and order as the model's saveFeedback.
         */
        public abstract void saveFeedback(String typeId, String content);

    }
}
