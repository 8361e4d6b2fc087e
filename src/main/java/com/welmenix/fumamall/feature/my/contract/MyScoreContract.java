/*
 * Declares the MyScore contract with two independent requests, the current score as a String and a
 * paged list of ScorelistResponse, each returned by the model as an RxJava Observable of
 * BaseResponse.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ScorelistResponse;

import java.util.List;

import rx.Observable;

public interface MyScoreContract {
    interface view extends BaseView {
        void myScore(String score);

        void scoreList(List<ScorelistResponse> scorelistResponses);

        /**
         * Alternative to scoreList that carries a String rather than a list of items.
         */
        void noScoreList(String score);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<String>> myScore();

        Observable<BaseResponse<List<ScorelistResponse>>> scoreList(int pageNum, int pageSize);
    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void myScore();

        public abstract void scoreList(int pageNum, int pageSize);
    }

}
