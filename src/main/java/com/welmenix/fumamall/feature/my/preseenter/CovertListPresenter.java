/*
 * Loads one page of exchange records and passes the list to the view. A failure goes to
 * noCovertList so the view can show its empty state.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.feature.my.contract.CovertListContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class CovertListPresenter extends CovertListContract.presenter {
    @Override
    public void covertList(int page, int limit) {
        mRxManage.add(mModel.covertList(page, limit).subscribe(new RxSubscriber<BaseResponse<List<CovertListBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<CovertListBean>> listBaseResponse) {
                mView.covertList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noCovertList(message);
            }
        }));
    }
}
