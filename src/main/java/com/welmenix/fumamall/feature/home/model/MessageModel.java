/*
 * Handles the message list: paged fetching, an updateUnread call with no arguments, deleting by
 * id, and updating one message by id, which returns a single MessageListBean rather than a list.
 * Every call goes to the shared NetClient service and comes back composed with
 * RxSchedulers.io_main().
 */
package com.welmenix.fumamall.feature.home.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.feature.home.contract.MessageContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.util.List;

import rx.Observable;

public class MessageModel implements MessageContract.model {
    @Override
    public Observable<BaseResponse<List<MessageListBean>>> messageList(int pageNo, int limit) {
        // Paging values pass through LimitRequest unchanged; SearchContentModel uses the same
        // request type with a fixed page 1 and limit 6.
        LimitRequest request = new LimitRequest(pageNo, limit);
        return NetClient.getInstance().service.messageList(request.params()).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> updateUnread() {
        return NetClient.getInstance().service.updateUnread().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteMessage(String id) {
        return NetClient.getInstance().service.deleteMessage(id).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<MessageListBean>> updateMessage(String id) {
        return NetClient.getInstance().service.updateMessage(id).compose(RxSchedulers.io_main());
    }
}
