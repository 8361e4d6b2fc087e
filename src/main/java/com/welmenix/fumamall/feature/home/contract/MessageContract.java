/*
 * Declares the model, view and presenter roles for a paged message list, with updating and
 * deleting of single messages and an unread update. Each presenter method mirrors a model call
 * with the same arguments. The view has one callback per call, plus noMessage, which takes a
 * String in place of a list.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.MessageListBean;

import java.util.List;

import rx.Observable;

public interface MessageContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<MessageListBean>>> messageList(int page,int pageSize);
        /**
         * Unlike deleteMessage, updateMessage answers with a whole MessageListBean, which the
         * view's updateMessage receives.
         */
        Observable<BaseResponse<MessageListBean>> updateMessage(String messageId);
        Observable<BaseResponse<String>> updateUnread();
        Observable<BaseResponse<String>> deleteMessage(String messageId);

    }

    interface view extends BaseView {
        void messageList(List<MessageListBean> messageList);
        void noMessage(String str);
        void updateMessage(MessageListBean str);
        void updateUnread(String count);
        void deleteMessage(String str);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void messageList(int page,int pageSize);
        public abstract void updateMessage(String messageId);
        public abstract void updateUnread();
        public abstract void deleteMessage(String messageId);
    }
}
