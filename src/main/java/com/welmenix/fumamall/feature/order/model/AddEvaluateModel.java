/*
 * Provides the network calls for adding an evaluation: uploading an image as a multipart form,
 * submitting an evaluation body, and fetching an order's items to evaluate. Each call returns the
 * service Observable composed with RxSchedulers.io_main(), so the presenter subscribes to it
 * directly.
 */
package com.welmenix.fumamall.feature.order.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.contract.AddEvaluateContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class AddEvaluateModel implements AddEvaluateContract.model {

    @Override
    public Observable<BaseResponse<List<FileBean>>> uploadFile(String file) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("modelName", "AUTH")
                .addFormDataPart("file", file, RequestBody.create(MediaType.parse("image/*"), new File(file))).build();
        return NetClient.getInstance().service.uploadFile(requestBody).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<String>> saveEvaluate(String body) {
        return NetClient.getInstance().service.saveEvaluate(body)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<List<OrderListBean.OrderDetailListEntity>>> getEvaluateList(String orderId) {
        return NetClient.getInstance().service.getEvaluateList(orderId)
                .compose(RxSchedulers.io_main());
    }
}
