/*
 * Loads the user's paged score records and the current score total through mModel and hands each
 * result to mView, adding each request's subscription to mRxManage. The two calls share no state,
 * so they can be issued in either order.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.feature.my.contract.MyScoreContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class MyScorePresenter extends MyScoreContract.presenter{


    @Override
    public void scoreList(int page, int limit) {
        // page and limit go to the model unchanged. A failure goes to noScoreList rather than
        // showErrorTip, so the list has its own failure path, separate from the general tip that
        // myScore uses.
        mRxManage.add(mModel.scoreList(page,limit).subscribe(new RxSubscriber<BaseResponse<List<ScorelistResponse>>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<List<ScorelistResponse>> listBaseResponse) {
                mView.scoreList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noScoreList(message);
            }
        }));

    }

    @Override
    public void myScore() {
        mRxManage.add(mModel.myScore().subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                // The score arrives as a String and reaches the view unparsed.
                mView.myScore(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
