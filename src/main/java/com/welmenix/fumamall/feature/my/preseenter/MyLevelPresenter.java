/*
 * Requests the user's level with no arguments, then passes the LevelBean from the response to
 * myLevel on the view, or the error message to showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.LevelBean;
import com.welmenix.fumamall.feature.my.contract.MyLevelContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class MyLevelPresenter extends MyLevelContract.presenter {

    @Override
    public void myLevel() {
        mRxManage.add(mModel.myLevel().subscribe(new RxSubscriber<BaseResponse<LevelBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<LevelBean> baseResponse) {
                // getData() is forwarded as it is, so a null payload reaches the view unchanged.
                mView.myLevel(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
