/*
 * Logs in through a third-party account id and type, along with a nickname and head image, with no
 * local validation. A successful reply is AES-decoded and parsed by Gson into a UserInfoBean for
 * the view.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;
import com.welmenix.fumamall.feature.my.contract.LoginThirdContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class LoginThirdPresenter extends LoginThirdContract.presenter {

    @Override
    public void loginThird(String thirdId, String type, String nickname, String headImgUrl) {
        // the model takes the head image before the nickname
        mRxManage.add(mModel.loginThird(thirdId, type, headImgUrl, nickname).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                String content = AESUtils.decode(baseResponse.getData());
                UserInfoBean response = new Gson().fromJson(content, UserInfoBean.class);
                mView.loginThird(response);
            }

            @Override
            protected void _onError(String code, String message) {
                // For code "201" the view gets the fixed text "绑定手机号" instead of the server
                // message; any other code, including null, shows message.
                if ("201".equals(code)) {
                    mView.showErrorTip("绑定手机号");
                } else {
                    mView.showErrorTip(message);
                }
            }
        }));
    }
}
