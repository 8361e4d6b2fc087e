/*
 * Checks a new password and its repeat locally, then sends only the password to the server and
 * passes the reply to mView.updatePwd.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.feature.my.contract.UpdatePwdContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class UpdatePwdPresenter extends UpdatePwdContract.presenter {
    @Override
    public void updatePwd(String pwd, String reapetPwd) {
        // Checks stop at the first failure, in this order: empty, shorter than 6, empty repeat,
        // mismatch. For example, "abc12" reports the length tip whatever the repeat holds. Only
        // the minimum length is enforced.
        if (TextUtils.isEmpty(pwd)) {
            mView.showErrorTip("请输入至少六位密码");
        } else if (pwd.length() < 6) {
            mView.showErrorTip("密码由6-25个字母、数字、符号组成");
        } else if (TextUtils.isEmpty(reapetPwd)) {
            mView.showErrorTip("请再次输入确认密码");
        } else if (!pwd.equals(reapetPwd)) {
            mView.showErrorTip("两次密码输入不一致请重新输入");
        } else {
            mRxManage.add(mModel.updatePwd(pwd).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    mView.updatePwd(stringBaseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }
}
