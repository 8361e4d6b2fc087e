/*
 * Backs a message list screen with four requests: paging messages, the updateUnread request, and
 * deleting or updating one message by id. Each method forwards to mModel, registers its
 * subscription with mRxManage and relays getData() to the same-named mView callback. Only the list
 * request has its own failure callback, noMessage. The other requests show an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.feature.home.contract.MessageContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class MessagePresenter extends MessageContract.presenter {
    @Override
    public void messageList(int pageNo, int limit) {
        // pageNo and limit pass through unchanged, so which number is the first page is decided by
        // the caller and the server.
        mRxManage.add(mModel.messageList(pageNo, limit)
                .subscribe(new RxSubscriber<BaseResponse<List<MessageListBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<MessageListBean>> listBaseResponse) {
                        mView.messageList(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed page goes to noMessage with the server message, separate from
                        // showErrorTip.
                        mView.noMessage(message);
                    }
                }));
    }

    @Override
    public void updateUnread() {
        // Sends no arguments; the string reply is passed unparsed to updateUnread.
        mRxManage.add(mModel.updateUnread()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        mView.updateUnread(stringBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteMessage(String id) {
        // The id is forwarded as given, and the string reply reaches deleteMessage.
        mRxManage.add(mModel.deleteMessage(id)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> stringBaseResponse) {
                        mView.deleteMessage(stringBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void updateMessage(String id) {
        // Unlike deleteMessage, the reply here is a MessageListBean rather than a string. It is
        // passed to updateMessage without a null check.
        mRxManage.add(mModel.updateMessage(id)
                .subscribe(new RxSubscriber<BaseResponse<MessageListBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MessageListBean> messageListBeanBaseResponse) {
                        mView.updateMessage(messageListBeanBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
