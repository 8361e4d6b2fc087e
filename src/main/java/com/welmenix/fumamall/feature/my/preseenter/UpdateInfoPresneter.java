/*
 * Sends single-field profile updates (birthday, sex, head image, location), loads base profile
 * info and uploads a file, each as its own request added to mRxManage. Every failure is shown
 * through showErrorTip with the server message. Only baseInfo transforms its data: the response
 * string is decoded with AESUtils and parsed by Gson into BaseInfoBean. The other requests pass
 * their data through as received.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BaseInfoBean;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.UpdateInfoContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import java.util.List;

public class UpdateInfoPresneter extends UpdateInfoContract.presenter {
    @Override
    public void updateBirthday(String birthday) {
        // birthday is sent as given, with no format check, and the server's String reply goes to
        // updateBirthday.
        mRxManage.add(mModel.updateBirthday(birthday).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.updateBirthday(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void updateSex(String sex) {
        // sex is forwarded as a String without any check on its value.
        mRxManage.add(mModel.updateSex(sex).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.updateSex(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void updateHeadImg(String headImg) {
        // Unlike the birthday, sex and location updates, this request and the next two pass false
        // as RxSubscriber's second argument.
        mRxManage.add(mModel.updateHeadImg(headImg).subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.updateHeadImg(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void baseInfo() {
        mRxManage.add(mModel.baseInfo().subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                // The data field is decoded by AESUtils.decode and the text is parsed as JSON, so
                // the view gets a BaseInfoBean rather than the raw string.
                String data = AESUtils.decode(stringBaseResponse.getData());
                BaseInfoBean baseInfoBean = new Gson().fromJson(data, BaseInfoBean.class);
                mView.baseInfo(baseInfoBean);

            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void uploadFile(String filePath) {
        // filePath is handed to the model unchanged. The reply's data is a list of FileBean,
        // passed to the view as is.
        mRxManage.add(mModel.uploadFile(filePath).subscribe(new RxSubscriber<BaseResponse<List<FileBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<FileBean>> listBaseResponse) {
                mView.uploadFile(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void updateLocation(String pro, String city, String area, String addressStr) {
        // Province, city, area and the free-text address go together in one request, so changing
        // just one still sends all four values.
        mRxManage.add(mModel.updateLocation(pro, city, area, addressStr).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.updateLocation(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }


}
