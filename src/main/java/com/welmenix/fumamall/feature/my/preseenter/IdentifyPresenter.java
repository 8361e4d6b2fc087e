/*
 * Handles a personal identity check. uploadFile sends images and returns FileBean results, and
 * personAuth submits the name, the ID number and the front and back picture strings. personAuth
 * checks its four fields in order, name first and pictures last, and shows only the first one that
 * is missing. uploadFile performs no local check. Errors from either request are shown through
 * showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class IdentifyPresenter extends IdentifyContract.presenter {

    @Override
    public void personAuth(String frontPic, String backPic, String realName, String ideNo) {
        if (TextUtils.isEmpty(realName)) {
            mView.showErrorTip("请输入您的真实姓名");
        } else if (TextUtils.isEmpty(ideNo)) {
            mView.showErrorTip("请输入您的身份证号");
        } else if (TextUtils.isEmpty(frontPic)) {
            mView.showErrorTip("请上传身份证正面照");
        } else if (TextUtils.isEmpty(backPic)) {
            mView.showErrorTip("请上传身份证反面照");
        } else {
            mRxManage.add(mModel.personAuth(frontPic, backPic, realName, ideNo).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    mView.personAuth(baseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }

    @Override
    public void uploadFile(String files) {
        // files goes to the model as a single String with no empty check, and the FileBean list
        // from the response is forwarded unchanged.
        mRxManage.add(mModel.uploadFile(files).subscribe(new RxSubscriber<BaseResponse<List<FileBean>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<FileBean>> baseResponse) {
                mView.uploadFile(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
