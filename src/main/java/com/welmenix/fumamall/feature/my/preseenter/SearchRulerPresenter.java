/*
 * Runs a paged search by title for SearchRulerBean entries through mModel. The matching list goes
 * to mView.searchUserRuler, and any failure message goes to showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.feature.my.contract.SearchUserRulerContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class SearchRulerPresenter extends SearchUserRulerContract.presenter {

    @Override
    public void searchUserRuler(String title, int page, int limit) {
        // title, page and limit go to the model unchanged. The presenter holds no paging state, so
        // each call is one page request.
        mRxManage.add(mModel.searchUserRuler(title, page, limit).subscribe(new RxSubscriber<BaseResponse<List<SearchRulerBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<SearchRulerBean>> listBaseResponse) {
                mView.searchUserRuler(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
