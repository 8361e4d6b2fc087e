/*
 * Logs in by sending the account and the MD5Util.getMD5 hash of the password, Gson-serialized and
 * passed through AESUtils.encode, with the io_main transformer applied.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LoginRequest;
import com.welmenix.fumamall.feature.my.contract.LoginContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.welmenix.fumamall.utils.MD5Util;
import com.google.gson.Gson;

import rx.Observable;

public class LoginModel implements LoginContract.model {
    @Override
    public Observable<BaseResponse<String>> login(String account, String password) {
        // The plain password is used only as input to the hash and never enters LoginRequest.
        String md5 = MD5Util.getMD5(password);
        LoginRequest loginRequest = new LoginRequest(account, md5);
        return NetClient.getInstance().service.login(AESUtils.encode(new Gson().toJson(loginRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
