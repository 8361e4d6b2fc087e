/*
 * Validates a registration form of phone, username, password and confirmation, then sends it to
 * the model and hands the decoded user to the view. Checks run in a fixed order and stop at the
 * first failure, so only one tip shows. A request is made only when every check passes, and its
 * subscription is handed to mRxManage. The server's data string is AES-decoded and parsed with
 * Gson into a UserInfoBean before it reaches fillInfo on the view.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.FillInfoContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class FillInfoPresenter extends FillInfoContract.presenter {

    @Override
    public void fillInfo(String mobileTel, String username, String password, String checkPassword, String recommendCode, String registerType) {
        if (TextUtils.isEmpty(mobileTel)) {
            mView.showErrorTip("请输入手机号码");
        } else if (TextUtils.isEmpty(username)) {
            mView.showErrorTip("请输入用户名");
        } else if (username.length() < 4) {
            mView.showErrorTip("用户名含4-10个汉字、字母、数字");
        } else if (TextUtils.isEmpty(password)) {
            mView.showErrorTip("请输入至少六位密码");
        } else if (password.length() < 6) {
            mView.showErrorTip("密码由6-25个字母、数字、符号组成");
        } else if (TextUtils.isEmpty(checkPassword)) {
            mView.showErrorTip("请再次输入确认密码");
        } else if (!password.equals(checkPassword)) {
            mView.showErrorTip("两次密码输入不一致请重新输入");
        } else {
            mRxManage.add(mModel.fillInfo(mobileTel, username, password, recommendCode, registerType).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    String content = AESUtils.decode(baseResponse.getData());
                    UserInfoBean response = new Gson().fromJson(content, UserInfoBean.class);
                    mView.fillInfo(response);
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }
}
