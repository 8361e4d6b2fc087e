/*
 * Loads the whole RulerBean list in one request, with no paging arguments, and hands it to
 * mView.userRuler. Failures show the server message through showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RulerBean;
import com.welmenix.fumamall.feature.my.contract.UserRulerContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class UserRulerPresenter extends UserRulerContract.presenter {

    @Override
    public void userRuler() {
        // Each call adds a new subscription to mRxManage; nothing in this method cancels an
        // earlier one.
        mRxManage.add(mModel.userRuler().subscribe(new RxSubscriber<BaseResponse<List<RulerBean>>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<List<RulerBean>> listBaseResponse) {
                mView.userRuler(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
