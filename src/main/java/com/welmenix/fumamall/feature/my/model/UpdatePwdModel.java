/*
 * Changes the password by hashing it with MD5Util.getMD5 and wrapping the digest in a PwdRequest.
 * That request is serialized to JSON with Gson and encoded with AESUtils.encode, the same path
 * RegisterModel uses. The single encoded string is then sent through the NetClient service.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.PwdRequest;
import com.welmenix.fumamall.feature.my.contract.UpdatePwdContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.welmenix.fumamall.utils.MD5Util;
import com.google.gson.Gson;

import rx.Observable;

public class UpdatePwdModel implements UpdatePwdContract.model{
    @Override
    public Observable<BaseResponse<String>> updatePwd(String pwd) {
        PwdRequest request=new PwdRequest(MD5Util.getMD5(pwd));
        return NetClient.getInstance().service.updatePwd(AESUtils.encode(new Gson().toJson(request))).compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }
}
