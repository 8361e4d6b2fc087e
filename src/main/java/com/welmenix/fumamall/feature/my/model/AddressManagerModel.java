/*
 * Builds the request for each address operation and hands it to the shared network service,
 * returning the service Observable with the io_main transformer applied. The write calls (add,
 * edit, set default, delete) serialize a request object to JSON with Gson and send the
 * AESUtils.encode output as their only argument. The list call sends LimitRequest.params() without
 * that step. Adding and editing both go through saveAddress and differ only in which
 * AddAddressRequest constructor builds the body. No state is kept between calls.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.AddAddressRequest;
import com.welmenix.fumamall.bean.request.AddressIdRequest;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.feature.my.contract.AddressManagerContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class AddressManagerModel implements AddressManagerContract.model {
    /**
     * Creates a new address. The request carries isDefault but no oid, and that is the only
     * difference from editAddress on the shared saveAddress endpoint.
     */
    @Override
    public Observable<BaseResponse<String>> addAddress(String consignees, String mobileTel, String provinceName, long provinceId, String cityName, long cityId, String districtName, long districtId, String isDefault, String streetAddress, String detailAddress, String code, String latitude, String longitude) {
        AddAddressRequest addAddressRequest = new AddAddressRequest(consignees, mobileTel, provinceName, provinceId, cityName, cityId, districtName, districtId, isDefault, streetAddress, detailAddress, code, latitude, longitude);
        // Every String argument is copied in declared order, so swapping two of them at a call
        // site still compiles but fills the wrong request fields.
        return NetClient.getInstance().service.saveAddress(AESUtils.encode(new Gson().toJson(addAddressRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    /**
     * 编辑地址
     */
    @Override
    public Observable<BaseResponse<String>> editAddress(String consignees, String mobileTel, String provinceName, long provinceId, String cityName, long cityId, String districtName, long districtId, String streetAddress, String detailAddress, long oid, String code, String latitude, String longitude) {
        // This uses the AddAddressRequest overload that takes oid instead of isDefault, so the
        // default flag is never passed in from here.
        AddAddressRequest addAddressRequest = new AddAddressRequest(consignees, mobileTel, provinceName, provinceId, cityName, cityId, districtName, districtId, streetAddress, detailAddress, oid, code, latitude, longitude);
        return NetClient.getInstance().service.saveAddress(AESUtils.encode(new Gson().toJson(addAddressRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    /**
     * Wraps the single id in AddressIdRequest and sends it JSON-serialized and encoded, the same
     * way deleteAddress does.
     */
    @Override
    public Observable<BaseResponse<String>> setDefault(String id) {
        AddressIdRequest addressIdRequest = new AddressIdRequest(id);
        return NetClient.getInstance().service.setDefault(AESUtils.encode(new Gson().toJson(addressIdRequest)))
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<String>> addressList(int page, int num) {
        LimitRequest limitRequest = new LimitRequest(page, num);

        // page and num go out as LimitRequest.params(), skipping the Gson and AESUtils step that
        // the write calls use.
        return  NetClient.getInstance().service.addressList(limitRequest.params())
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<String>> deleteAddress(String id) {
        AddressIdRequest addressIdRequest = new AddressIdRequest(id);
        return NetClient.getInstance().service.deleteAddress(AESUtils.encode(new Gson().toJson(addressIdRequest)))
                .compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
