/*
 * Binds or unbinds a third-party account through the shared service. Binding sends an encoded JSON
 * body, while unbinding passes the type string directly.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.BindPhoneRequest;
import com.welmenix.fumamall.feature.my.contract.BindThirdContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class BindThirdModel implements BindThirdContract.model {
    /**
     * Only the type string is sent, with no id, request object or encoding.
     */
    @Override
    public Observable<BaseResponse<String>> unBind(String type) {
        return NetClient.getInstance().service.unbindThird(type).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    /**
     * Despite its name, this calls bindThird. The four arguments become a BindPhoneRequest, which
     * is Gson-serialized and encoded before sending.
     */
    @Override
    public Observable<BaseResponse<String>> bindPhone(String thirdId, String type, String headImgUrl, String nickname) {
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(thirdId, type, headImgUrl, nickname);
        return NetClient.getInstance().service.bindThird(AESUtils.encode(new Gson().toJson(bindPhoneRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
