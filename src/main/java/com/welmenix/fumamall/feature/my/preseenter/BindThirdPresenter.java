/*
 * Binds or unbinds a third-party account through mModel without any input checks. Each success
 * passes the server's data string straight to the matching view callback, and each failure goes to
 * showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.feature.my.contract.BindThirdContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class BindThirdPresenter extends BindThirdContract.presenter {
    @Override
    public void bindPhone(String thirdId, String type, String nickname, String headImgUrl) {
        // The four values go to the model unvalidated; the returned data string is handed to the
        // view unchanged.
        mRxManage.add(mModel.bindPhone(thirdId, type, headImgUrl, nickname).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.bindPhone(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void unBind(String type) {
        // Only the account type is sent. The server's reply string is forwarded to mView.unBind.
        mRxManage.add(mModel.unBind(type).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.unBind(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
