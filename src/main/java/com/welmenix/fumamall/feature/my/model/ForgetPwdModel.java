/*
 * Drives password recovery, which first requests a verification code and then submits the new
 * password with that code. The reset body carries the MD5Util.getMD5 hash of the new password and
 * is Gson-serialized and encoded. The code request goes out as plain params(). Both results pass
 * through the io_main transformer.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.FindPsdRequest;
import com.welmenix.fumamall.bean.request.GetAuthCodeRequest;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.feature.my.contract.ForgetPwdContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.welmenix.fumamall.utils.MD5Util;
import com.google.gson.Gson;

import rx.Observable;

public class ForgetPwdModel implements ForgetPwdContract.model {
    @Override
    public Observable<BaseResponse<String>> forgetPwd(String mobileTel, String authCode, String newPsd,String validateCode,String timeStamp) {
        // The new password is hashed before the request is built, so FindPsdRequest never holds
        // the plain value.
        String md5 = MD5Util.getMD5(newPsd);
        FindPsdRequest findPsdRequest = new FindPsdRequest(mobileTel, authCode, md5,validateCode,timeStamp);
        // Only the reset call is encoded. getAuthCode below sends its fields as params().
        return NetClient.getInstance().service.findPsd(AESUtils.encode(new Gson().toJson(findPsdRequest))).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    @Override
    public Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(String mobileTel,String path,String validateCode,String timeStamp) {
        // This is identical to BindPhoneModel.getAuthCode, and path is forwarded unchanged.
        GetAuthCodeRequest getAuthCodeRequest = new GetAuthCodeRequest(mobileTel, path, validateCode, timeStamp);
        return NetClient.getInstance().service.getAuthCode(getAuthCodeRequest.params()).compose(RxSchedulers.<BaseResponse<GetAuthCodeResponse>>io_main());
    }
}
