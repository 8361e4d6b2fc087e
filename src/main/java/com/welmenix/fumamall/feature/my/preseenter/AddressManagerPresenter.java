/*
 * Validates and sends the shipping-address form, and handles the address list, the default address
 * and deletion. Each public method either shows an error tip and stops, or builds a request
 * through mModel, subscribes an RxSubscriber to it and registers that subscription with mRxManage.
 * Results go back to mView: add, edit, set-default and delete report the fixed text "成功" on
 * success and pass server errors to showErrorTip. The list call decrypts its payload first and
 * sends failures to noAddress.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.feature.my.contract.AddressManagerContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class AddressManagerPresenter extends AddressManagerContract.presenter {

    /**
     * Checks the required fields in a fixed order: consignee, phone, province name, detail
     * address, postal code. Only the first empty one is reported, and no request is sent in that
     * case. TextUtils.isEmpty counts both null and "" as empty, so a value of only spaces passes.
     * City, district, street, coordinates and the ids are not checked here.
     */
    @Override
    public void addAddress(String consignees, String mobileTel, String provinceName, long provinceId, String cityName, long cityId, String districtName, long districtId, String isDefault, String streetAddress, String detailAddress, String code, String latitude, String longitude) {
        if (TextUtils.isEmpty(consignees)) {
            mView.showErrorTip("请输入收货人");
        } else if (TextUtils.isEmpty(mobileTel)) {
            mView.showErrorTip("请输入联系电话");
        } else if (TextUtils.isEmpty(provinceName)) {
            mView.showErrorTip("请选择所在地区");
        } else if (TextUtils.isEmpty(detailAddress)) {
            mView.showErrorTip("请输入详细地址");
        } else if (TextUtils.isEmpty(code)) {
            mView.showErrorTip("请输入邮政编码");
        } else {
            // The request is registered with mRxManage rather than kept in a field, so nothing
            // else in this class holds a reference to it.
            mRxManage.add(mModel.addAddress(consignees, mobileTel, provinceName, provinceId, cityName, cityId, districtName, districtId, isDefault, streetAddress, detailAddress, code, latitude, longitude).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    // The server's data string is ignored; the view always receives "成功" on
                    // success.
                    mView.addAddress("成功");
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }

    /**
     * Uses the same validation as addAddress, but takes no isDefault flag and instead carries oid
     * to identify the existing address being changed.
     */
    @Override
    public void editAddress(String consignees, String mobileTel, String provinceName, long provinceId, String cityName, long cityId, String districtName, long districtId, String streetAddress, String detailAddress, long oid, String code, String latitude, String longitude) {
        if (TextUtils.isEmpty(consignees)) {
            mView.showErrorTip("请输入收货人");
        } else if (TextUtils.isEmpty(mobileTel)) {
            mView.showErrorTip("请输入联系电话");
        } else if (TextUtils.isEmpty(provinceName)) {
            mView.showErrorTip("请选择所在地区");
        } else if (TextUtils.isEmpty(detailAddress)) {
            mView.showErrorTip("请输入详细地址");
        } else if (TextUtils.isEmpty(code)) {
            mView.showErrorTip("请输入邮政编码");
        } else {
            mRxManage.add(mModel.editAddress(consignees, mobileTel, provinceName, provinceId, cityName, cityId, districtName, districtId, streetAddress, detailAddress, oid, code, latitude, longitude).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> stringBaseResponse) {
                    // As in addAddress, the view gets the fixed text "成功" and not the response
                    // data.
                    mView.editAddress("成功");
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }

    /**
     * The id goes to the model unchecked, so an empty or null id still sends a request.
     */
    @Override
    public void setDefault(String id) {
        mRxManage.add(mModel.setDefault(id).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.setDefault("成功");
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void addressList(int page, int num) {
        // Unlike the add, edit and delete calls, this subscriber is built with an extra false
        // argument. Errors here go to noAddress instead of showErrorTip, so the view can show its
        // empty-list state.
        mRxManage.add(mModel.addressList(page, num).subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                // The payload arrives as AES-encrypted JSON
                Gson gson = new Gson();
                // The outer response data is decrypted and parsed as an AddressBean, and the inner
                // getData list is what reaches the view.
                AddressBean addressBeen = gson.fromJson(AESUtils.decode(stringBaseResponse.getData()), AddressBean.class);
                mView.addressList(addressBeen.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noAddress(message);
            }
        }));
    }

    @Override
    public void deleteAddress(String id) {
        // No check on id; the server's reply data is dropped and "成功" is reported.
        mRxManage.add(mModel.deleteAddress(id).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.deleteAddress("成功");
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
