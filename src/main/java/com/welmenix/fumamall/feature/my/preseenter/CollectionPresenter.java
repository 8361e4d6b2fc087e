/*
 * Loads paged lists of collected commodities and collected content, and removes one collected
 * item. The two list loads work the same way. Each builds its subscriber with the extra false
 * argument and sends failures to its own "no" callback, noCollectCommodity or noCollectContent, so
 * each tab can show its own empty state. Cancelling uses the plain subscriber and showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.feature.my.contract.CollectionContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class CollectionPresenter extends CollectionContract.presenter {
    @Override
    public void collectCommodity(int page, int limit) {
        // page and limit are passed through unchecked. Success hands the list to the view as
        // received.
        mRxManage.add(mModel.collectCommodity(page, limit).subscribe(new RxSubscriber<BaseResponse<List<CollectCommodityBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<CollectCommodityBean>> listBaseResponse) {
                mView.collectCommodity(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noCollectCommodity(message);
            }
        }));
    }

    @Override
    public void collectContent(int page, int limit) {
        // Mirrors collectCommodity but for content items, with separate view callbacks so the two
        // lists are updated independently.
        mRxManage.add(mModel.collectContent(page, limit).subscribe(new RxSubscriber<BaseResponse<List<CollectContentBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<CollectContentBean>> listBaseResponse) {
                mView.collectContent(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noCollectContent(message);
            }
        }));
    }

    @Override
    public void cancelCollect(String collectObjectId, String type) {
        // The type argument tells the server which kind of collection collectObjectId belongs to.
        // The server's reply string is passed to the view.
        mRxManage.add(mModel.cancelCollect(collectObjectId, type).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.cancelCollect(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
