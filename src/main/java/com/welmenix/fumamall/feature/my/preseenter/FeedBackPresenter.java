/*
 * Loads the replies in one feedback thread and posts a new reply. The list load uses the extra
 * false subscriber argument, and posting does not. Both send failures to showErrorTip, and a
 * posted reply comes back as a single ReplyBean.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.feature.my.contract.FeedBackContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class FeedBackPresenter extends FeedBackContract.presenter {
    @Override
    public void replyList(String oid) {
        // Unlike the other list loads in this package, a failure here goes to showErrorTip rather
        // than a dedicated empty-list callback.
        mRxManage.add(mModel.replyList(oid).subscribe(new RxSubscriber<BaseResponse<List<ReplyBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<ReplyBean>> listBaseResponse) {
                mView.replyList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void reply(String targetId, String replyContent) {
        // targetId and replyContent are not checked, so empty content is still sent. The returned
        // ReplyBean lets the view add the new reply without reloading the list.
        mRxManage.add(mModel.reply(targetId, replyContent).subscribe(new RxSubscriber<BaseResponse<ReplyBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<ReplyBean> stringBaseResponse) {
                mView.reply(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
