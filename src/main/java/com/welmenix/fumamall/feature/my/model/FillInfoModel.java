/*
 * Submits registration details after hashing the password with MD5Util.getMD5. The request object
 * is Gson-serialized and passed through AESUtils.encode before sending.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.FillInfoRequest;
import com.welmenix.fumamall.feature.my.contract.FillInfoContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.welmenix.fumamall.utils.MD5Util;
import com.google.gson.Gson;

import rx.Observable;

public class FillInfoModel implements FillInfoContract.model {
    @Override
    public Observable<BaseResponse<String>> fillInfo(String mobileTel, String username, String password, String recommendCode, String registerType) {
        // Only this hash goes into the request, never the plain password.
        String md5 = MD5Util.getMD5(password);
        // The constructor order (username, hash, recommendCode, mobileTel, registerType) differs
        // from the method parameters, which start with mobileTel. Keep the two orders aligned when
        // adding fields.
        FillInfoRequest fillInfoRequest = new FillInfoRequest(username, md5, recommendCode, mobileTel, registerType);
        return NetClient.getInstance().service.fillInfo(AESUtils.encode(new Gson().toJson(fillInfoRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }
}
