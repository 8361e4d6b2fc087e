/*
 * Handles personal identity verification. Image files are uploaded as multipart form data, and the
 * four identity fields are sent as PersonAuthRequest.params(). Both calls return the service
 * Observable through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.PersonAuthRequest;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class IdentifyModel implements IdentifyContract.model {
    @Override
    public Observable<BaseResponse<String>> personAuth(String IDCardImgUrl1, String IDCardImgUrl2, String realname, String IDCard) {
        // The four strings are passed unencoded in constructor order. The two image URL arguments
        // are adjacent Strings, so swapping them compiles silently.
        PersonAuthRequest personAuthRequest = new PersonAuthRequest(IDCardImgUrl1, IDCardImgUrl2, realname, IDCard);
        return NetClient.getInstance().service.personAuth(personAuthRequest.params()).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<List<FileBean>>> uploadFile(String url) {
        // The form has two parts: modelName set to the literal AUTH, and file. The file part's
        // filename is the whole url string. OkHttp reads a File body only when it is written, so a
        // missing path fails at send time, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("modelName", "AUTH")
                .addFormDataPart("file", url, RequestBody.create(MediaType.parse("image/*"), new File(url)))
                .build();
        return NetClient.getInstance().service.uploadFile(body).compose(RxSchedulers.<BaseResponse<List<FileBean>>>io_main());
    }
}
