/*
 * Requests version info on each getVersion call and passes the unwrapped VersionResponse to the
 * view, or the error message to showErrorTip. The subscription is kept in mRxManage along with the
 * presenter's other subscriptions.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.VersionResponse;
import com.welmenix.fumamall.feature.home.contract.VersionContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class VersionPresenter extends VersionContract.presenter{
    @Override
    public void getVersion() {
        mRxManage.add(mModel.getVersion().subscribe(new RxSubscriber<BaseResponse<VersionResponse>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<VersionResponse> versionResponseBaseResponse) {
            mView.getVersion(versionResponseBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
