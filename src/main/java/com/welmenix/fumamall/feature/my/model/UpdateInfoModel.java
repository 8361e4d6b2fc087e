/*
 * Edits the user's profile. It offers single-field updates for birthday, sex and head image, and a
 * location update built from a LocationRequest. It also provides a multipart file upload that
 * returns a FileBean list, and a baseInfo read. Each method composes its NetClient service
 * Observable with RxSchedulers.io_main, and none calls another, so any sequencing between upload
 * and head-image update is left to callers.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LocationRequest;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.UpdateInfoContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UpdateInfoModel implements UpdateInfoContract.model {
    @Override
    public Observable<BaseResponse<String>> updateBirthday(String birthday) {
        return NetClient.getInstance().service.updateBirthday(birthday).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<String>> updateSex(String sex) {
        return NetClient.getInstance().service.updateSex(sex).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<String>> updateHeadImg(String path) {
        return NetClient.getInstance().service.updateHeadImg(path).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<List<FileBean>>> uploadFile(String url) {
        RequestBody requestBody=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("modelName","AUTH")
                .addFormDataPart("file", url, RequestBody.create(MediaType.parse("image/*"), new File(url)))
                .build();
        return NetClient.getInstance().service.uploadFile(requestBody).compose(new RxSchedulers<BaseResponse<List<FileBean>>>().io_main());

    }

    @Override
    public Observable<BaseResponse<String>> updateLocation(String province, String city, String district, String addressDetail) {
        LocationRequest request=new LocationRequest(province,city,district,addressDetail);
        return NetClient.getInstance().service.updateLocation(request.params()).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<String>> baseInfo() {
        return NetClient.getInstance().service.baseInfo().compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }
}
