/*
 * Checks a new nickname locally and sends it only if it passes, then passes the server reply to
 * mView.updateName.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.feature.my.contract.UpdateNameContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class UpdateNamePresenter extends UpdateNameContract.presenter {
    @Override
    public void updateName(String nickName) {
        // An empty name and a name under 4 characters get different tips. Only the lower bound is
        // checked, so an 11-character name is sent.
        if (TextUtils.isEmpty(nickName)) {
            mView.showErrorTip("请输入用户名");
        } else if (nickName.length() < 4) {
            mView.showErrorTip("用户名含4-10个汉字、字母、数字");
        } else {
            mRxManage.add(mModel.updateName(nickName).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    mView.updateName(stringBaseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }
}
