/*
 * Gathers three independent user calls: countUnRead and userInfo both return plain string bodies,
 * and sign returns a SignBean. None takes parameters or builds a request object. Each composes the
 * NetClient service Observable with RxSchedulers.io_main, and callers decide when and in what
 * order to subscribe.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SignBean;
import com.welmenix.fumamall.feature.my.contract.UserInfoContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class UserInfoModel implements UserInfoContract.model {
    @Override
    public Observable<BaseResponse<String>> countUnRead() {
        return NetClient.getInstance().service.countUnRead().compose(new RxSchedulers<BaseResponse<String>>().io_main());

    }

    @Override
    public Observable<BaseResponse<String>> userInfo() {
        return NetClient.getInstance().service.userInfo().compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<SignBean>> sign() {
        return NetClient.getInstance().service.sign().compose(new RxSchedulers<BaseResponse<SignBean>>().io_main());

    }
}
