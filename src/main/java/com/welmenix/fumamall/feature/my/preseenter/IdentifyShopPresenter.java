/*
 * Handles a shop verification form. uploadFile sends images and returns a list of FileBean, and
 * shopAuth submits the licence number, the licence and shop image strings, the address, the house
 * number and the city. shopAuth validates five of its six arguments in order and reports only the
 * first empty one; cityName is sent without a check. On success the view receives the
 * IndentifyShopBean from the response, and any request error goes to showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.IndentifyShopBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyShopContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class IdentifyShopPresenter extends IdentifyShopContract.presenter {


    @Override
    public void shopAuth(String businessLicenseImgUrl, String shopInfoImgUrl, String ICBCNo, String address, String houseNo, String cityName) {
        // The check order differs from the parameter order: the registration number is checked
        // before the licence image, and the shop image is checked last.
        if (TextUtils.isEmpty(ICBCNo)) {
            mView.showErrorTip("请输入营业执照注册号码");
        } else if (TextUtils.isEmpty(businessLicenseImgUrl)) {
            mView.showErrorTip("请上传营业执照");
        } else if (TextUtils.isEmpty(address)) {
            mView.showErrorTip("请选择地址");
        } else if (TextUtils.isEmpty(houseNo)) {
            mView.showErrorTip("请输入门牌号码");
        } else if (TextUtils.isEmpty(shopInfoImgUrl)) {
            mView.showErrorTip("请上传门店照片");
        } else {
            mRxManage.add(mModel.shopAuth(businessLicenseImgUrl, shopInfoImgUrl, ICBCNo, address, houseNo, cityName).subscribe(new RxSubscriber<BaseResponse<IndentifyShopBean>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<IndentifyShopBean> baseResponse) {
                    mView.shopAuth(baseResponse.getData());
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
        // There is no local validation here, so an empty files value still reaches the model.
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
