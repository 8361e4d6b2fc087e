/*
 * Declares the phone-binding contract: a model with calls to bind a phone number and to request a
 * code, a view with callbacks for each outcome, and an abstract presenter bound to both through
 * BasePresenter. Every argument is a String. The presenter's bindPhone and getAuthCode take
 * exactly the model's parameters in the same order.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.UserInfoBean;

import rx.Observable;

public interface BindPhoneContract {

    interface model extends BaseModel {
        /**
         * mobileTel and authCode are sent, together with thirdId, type, nickName and headImgUrl.
         */
        Observable<BaseResponse<String>> bindPhone(
                String thirdId,
                String type,
                String mobileTel,
                String authCode,
                String nickName,
                String headImgUrl,
                String validateCode,
                String timeStamp);

        /**
         * validateCode and timeStamp travel with mobileTel and path on the code request.
         */
        Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(
                String mobileTel,
                String path,
                String validateCode,
                String timeStamp);
    }

    interface view extends BaseView{
        /**
         * Receives a UserInfoBean, whereas the model's bindPhone yields BaseResponse<String>.
         */
        void bindPhone(UserInfoBean user);
        void getAuthCode(GetAuthCodeResponse msg);
        /**
         * Only the code request has a dedicated error callback carrying a message. bindPhone has
         * none in this contract.
         */
        void getAuthCodeError(String msg);
    }

    abstract class presenter extends BasePresenter<BindPhoneContract.view, BindPhoneContract.model>{
        /**
         * Eight Strings in the model's order. Since all share one type, a swapped pair would still
         * compile.
         */
        public abstract void bindPhone(
                String thirdId,
                String type,
                String mobileTel,
                String authCode,
                String nickName,
                String headImgUrl,
                String validateCode,
                String timeStamp);

        public abstract void getAuthCode(
                String mobileTel,
                String path,
                String validateCode,
                String timeStamp);
    }
}
