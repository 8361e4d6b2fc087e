/*
 * Fetches the parameter list for one commodity and passes it to the view. If the request fails,
 * the server message is shown as an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ParamsBean;
import com.welmenix.fumamall.feature.home.contract.ParamListContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class ParamPresenter extends ParamListContract.presenter {
    @Override
    public void paramsList(String commodity) {
        // The commodity argument goes to mModel unchanged, and the subscription is registered with
        // mRxManage. getData() is passed to the view without a null check.
        mRxManage.add(mModel.paramsList(commodity)
                .subscribe(new RxSubscriber<BaseResponse<List<ParamsBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<ParamsBean>> paramsBeanBaseResponse) {
                        mView.paramsList(paramsBeanBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
