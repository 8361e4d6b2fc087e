/*
 * Provides two reads for the score screen: a paged score list and the user's score returned as a
 * plain string. scoreList wraps the page number and size in a LimitRequest and sends its params(),
 * while myScore takes no input. Both compose the NetClient service Observable with
 * RxSchedulers.io_main.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.feature.my.contract.MyScoreContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class MyScoreModel implements MyScoreContract.model {


    @Override
    public Observable<BaseResponse<List<ScorelistResponse>>> scoreList(int pageNo, int pageSize) {
        LimitRequest limitRequest=new LimitRequest(pageNo,pageSize);
        return NetClient.getInstance().service.scoreList(limitRequest.params()).compose(new RxSchedulers<BaseResponse<List<ScorelistResponse>>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> myScore() {
        return NetClient.getInstance().service.myScore().compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }


}
