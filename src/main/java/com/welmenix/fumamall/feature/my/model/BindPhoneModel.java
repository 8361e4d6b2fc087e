/*
 * Issues the two requests of the phone-binding flow: getting a verification code and binding a
 * mobile number together with third-party account data. The bind body is serialized with Gson and
 * passed through AESUtils.encode. The code request is sent as GetAuthCodeRequest.params(). Both
 * responses go through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.BindTelRequest;
import com.welmenix.fumamall.bean.request.GetAuthCodeRequest;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.feature.my.contract.BindPhoneContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class BindPhoneModel implements BindPhoneContract.model {
    @Override
    public Observable<BaseResponse<String>> bindPhone(String thirdId, String type, String mobileTel, String authCode, String nickName, String headImgUrl, String validateCode, String timeStamp) {
        // All eight arguments are Strings copied into BindTelRequest in order, so a swapped pair
        // at a call site compiles silently.
        BindTelRequest bindTelRequest = new BindTelRequest(thirdId, type, mobileTel, authCode, nickName, headImgUrl, validateCode, timeStamp);
        return NetClient.getInstance().service.bindTel(AESUtils.encode(new Gson().toJson(bindTelRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel,String path,String validateCode,String timeStamp) {
        // This has the same request shape as ForgetPwdModel.getAuthCode, and path is forwarded
        // unchanged inside the params.
        GetAuthCodeRequest getAuthCodeRequest = new GetAuthCodeRequest(mobileTel, path, validateCode, timeStamp);
        return NetClient.getInstance().service.getAuthCode(getAuthCodeRequest.params()).compose(RxSchedulers.<BaseResponse<GetAuthCodeResponse>>io_main());
    }
}
