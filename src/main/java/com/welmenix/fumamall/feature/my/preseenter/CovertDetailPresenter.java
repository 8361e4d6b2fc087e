/*
 * Fetches the detail of a single exchange record by its id and hands the ConvertDetailBean to the
 * view. A failure goes to showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.feature.my.contract.CovertDetailContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class CovertDetailPresenter extends CovertDetailContract.presenter {
    @Override
    public void covertDetail(String recordId) {
        // recordId is not checked. This single-item fetch uses the plain subscriber constructor,
        // unlike the paged list presenters.
        mRxManage.add(mModel.covertDetail(recordId).subscribe(new RxSubscriber<BaseResponse<ConvertDetailBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<ConvertDetailBean> convertDetailBeanBaseResponse) {
                mView.covertDetail(convertDetailBeanBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
