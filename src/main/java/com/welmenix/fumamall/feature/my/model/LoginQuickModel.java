/*
 * Builds the two network calls behind quick login: requesting an auth code and then logging in
 * with it. getAuthCode sends its GetAuthCodeRequest as a params() form. loginQuick instead
 * serializes its LoginQuickRequest to JSON with Gson, passes that through AESUtils.encode and
 * sends one string. Both return the NetClient service Observable after composing it with
 * RxSchedulers.io_main.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.GetAuthCodeRequest;
import com.welmenix.fumamall.bean.request.LoginQuickRequest;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.feature.my.contract.LoginQuickContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class LoginQuickModel implements LoginQuickContract.model{
    @Override
    public Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel, String path, String validateCode, String timeStamp) {
        GetAuthCodeRequest getAuthCodeRequest=new GetAuthCodeRequest(mobileTel,path,validateCode,timeStamp);
        return NetClient.getInstance().service.getAuthCode(getAuthCodeRequest.params()).compose(new RxSchedulers<BaseResponse<GetAuthCodeResponse>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> loginQuick(String mobileTel, String authCode, String validateCode, String timeStamp) {
        LoginQuickRequest loginQuickRequest=new LoginQuickRequest(mobileTel,authCode,validateCode,timeStamp);
        // Unlike getAuthCode, the whole payload travels as one encoded string, so a field added to
        // LoginQuickRequest is carried only if Gson serializes it.
        String encryptedData=AESUtils.encode(new Gson().toJson(loginQuickRequest));
        return NetClient.getInstance().service.loginQuick(encryptedData).compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }
}
