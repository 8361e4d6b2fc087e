/*
 * Drives the discover screen. Each method subscribes to the matching DiscoverModel Observable,
 * registers that subscription with mRxManage, and forwards the outcome to mView. Success goes to
 * the view method named after the request. Failure goes to showErrorTip, except for the list
 * request, whose errors go to noDiscoverList. The error code passed to _onError is never used.
 */
package com.welmenix.fumamall.feature.discover.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.feature.discover.contract.DiscoverContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class DiscoverPresenter extends DiscoverContract.presenter {
    @Override
    public void discoverList(int page, int limit) {
        // This subscriber passes false as a second constructor argument, unlike the other three
        // requests in this class.
        mRxManage.add(mModel.discoverList(page, limit).subscribe(new RxSubscriber<BaseResponse<List<DiscoverBean>>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<List<DiscoverBean>> listBaseResponse) {
                // Only the payload from getData() reaches the view, and it is passed on without a
                // null check.
                mView.discoverList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String  code,String message) {
                mView.noDiscoverList(message);
            }
        }));
    }

    @Override
    public void savePraise(String contentId) {
        mRxManage.add(mModel.savePraise(contentId).subscribe(new RxSubscriber<BaseResponse<List<String>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<String>> bean) {
                // The response body is ignored, and the view always receives the fixed string
                // "成功".
                mView.savePraise("成功");
            }

            @Override
            protected void _onError(String  code,String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /*收藏*/
    @Override
    public void saveCollect(String contentId) {
        mRxManage.add(mModel.saveCollect(contentId).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> bean) {
                // The server's data string is handed to the view as is, with no check of its
                // content.
                mView.saveCollect(bean.getData());
            }

            @Override
            protected void _onError(String  code,String message) {
                mView.showErrorTip(message);
            }
        }));
    }
    /*取消收藏*/
    @Override
    public void cancelCollect(String contentId) {
        mRxManage.add(mModel.cancelCollect(contentId).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> bean) {
                mView.cancelCollect(bean.getData());
            }

            @Override
            protected void _onError(String  code,String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
