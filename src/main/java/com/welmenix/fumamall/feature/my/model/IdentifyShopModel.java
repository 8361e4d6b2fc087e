/*
 * Handles shop verification. Images are uploaded as multipart form data, and the six shop fields
 * are sent through ShopAuthRequest.params(). It mirrors IdentifyModel, and both calls use the
 * io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.ShopAuthRequest;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.IndentifyShopBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyShopContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class IdentifyShopModel implements IdentifyShopContract.model {
    @Override
    public Observable<BaseResponse<IndentifyShopBean>> shopAuth(String businessLicenseImgUrl, String shopInfoImgUrl, String ICBCNo, String address, String houseNo, String cityName) {
        // All six arguments are Strings copied in order. The result type is IndentifyShopBean
        // rather than the plain String used for personal verification.
        ShopAuthRequest shopAuthRequest = new ShopAuthRequest(businessLicenseImgUrl, shopInfoImgUrl, ICBCNo, address, houseNo, cityName);
        return NetClient.getInstance().service.shopAuth(shopAuthRequest.params()).compose(RxSchedulers.<BaseResponse<IndentifyShopBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<List<FileBean>>> uploadFile(String url) {
        // This is the same multipart body as IdentifyModel.uploadFile, including modelName AUTH
        // and the full local path as the filename. Any change to the upload format should be made
        // in both places.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("modelName", "AUTH")
                .addFormDataPart("file", url, RequestBody.create(MediaType.parse("image/*"), new File(url)))
                .build();
        return NetClient.getInstance().service.uploadFile(body).compose(RxSchedulers.<BaseResponse<List<FileBean>>>io_main());
    }
}
