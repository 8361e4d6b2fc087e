/*
 * Registers a user and fetches the auth code that registration sends. register hashes the password
 * with MD5Util.getMD5, builds a RegisterRequest, serializes it with Gson, encodes it with
 * AESUtils.encode and sends the result as one string. getAuthCode instead sends a
 * GetAuthCodeRequest's params(), the same way LoginQuickModel does.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.GetAuthCodeRequest;
import com.welmenix.fumamall.bean.request.RegisterRequest;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.feature.my.contract.RegisterContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.welmenix.fumamall.utils.MD5Util;
import com.google.gson.Gson;

import rx.Observable;

public class RegisterModel implements RegisterContract.model {
    @Override
    public Observable<BaseResponse<String>> register(String thirdId,String type, String mobileTel, String authCode, String username, String pwd,String recommendedId,String validateCode,String timeStamp) {
        // Only the digest reaches the request object; the raw password never enters it.
        String pwdMd5 = MD5Util.getMD5(pwd);
        // The constructor order differs from this method's parameters, because recommendedId moves
        // to second place, so reordering either list silently swaps fields.
        RegisterRequest registerRequest=new RegisterRequest(thirdId,recommendedId,type,mobileTel,authCode,username,pwdMd5,validateCode,timeStamp);
        String encryptedData= AESUtils.encode(new Gson().toJson(registerRequest));

        return NetClient.getInstance().service.register(encryptedData).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel, String path, String validateCode, String timeStamp) {
        GetAuthCodeRequest request=new GetAuthCodeRequest(mobileTel,path,validateCode,timeStamp);
        return NetClient.getInstance().service.getAuthCode(request.params()).compose(new RxSchedulers<BaseResponse<GetAuthCodeResponse>>().io_main());
    }
}
