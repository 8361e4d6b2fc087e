/*
 * Sends a third-party login. The third-party id, type, head image URL and nickname are packed into
 * a LoginThirdRequest, serialized to JSON with Gson and encoded with AESUtils.encode. The
 * resulting single string goes to the NetClient service, and the Observable is composed with
 * RxSchedulers.io_main.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LoginThirdRequest;
import com.welmenix.fumamall.feature.my.contract.LoginThirdContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class LoginThirdkModel implements LoginThirdContract.model {
    @Override
    public Observable<BaseResponse<String>> loginThird(String thirdId, String type, String headImgUrl, String nickname) {
        LoginThirdRequest loginThirdRequest=new LoginThirdRequest(thirdId,type,headImgUrl,nickname);
        String encryptedData= AESUtils.encode(new Gson().toJson(loginThirdRequest));

        return NetClient.getInstance().service.loginThird(encryptedData).compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }
}
