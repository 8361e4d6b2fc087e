/*
 * Loads the replies under one feedback item and posts a new reply. Unlike the other models, it
 * reaches the service through getService() instead of the service field.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.feature.my.contract.FeedBackContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class FeedBackModel implements FeedBackContract.model {
    @Override
    public Observable<BaseResponse<List<ReplyBean>>> replyList(String oid) {
        // oid is passed through as the string given, with no request wrapper.
        return NetClient.getInstance().getService().replyList(oid)
                .compose(RxSchedulers.<BaseResponse<List<ReplyBean>>>io_main());
    }

    @Override
    public Observable<BaseResponse<ReplyBean>> reply(String targetId, String replyContent) {
        // The third argument is always the fixed string "1", so every reply sent from here carries
        // that same value.
        return NetClient.getInstance().getService().reply(targetId, replyContent,"1")
                .compose(RxSchedulers.<BaseResponse<ReplyBean>>io_main());
    }
}
