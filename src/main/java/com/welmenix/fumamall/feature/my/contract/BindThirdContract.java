/*
 * Declares the contract for binding and unbinding a third-party account: a model with a bind call
 * and an unbind call keyed only by type, a view with one message callback for each, and an
 * abstract presenter bound to both through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;

import rx.Observable;

public interface BindThirdContract {

    interface model extends BaseModel {
        /**
         * Binding sends thirdId, type, headImgUrl and nickname.
         */
        Observable<BaseResponse<String>> bindPhone(
                String thirdId,
                String type,
                String headImgUrl,
                String nickname);

        Observable<BaseResponse<String>> unBind(
                String type);
    }

    interface view extends BaseView{
        void bindPhone(String msg);
        void unBind(String msg);
    }

    abstract class presenter extends BasePresenter<BindThirdContract.view, BindThirdContract.model>{
        /**
         * nickname and headImgUrl are in the opposite order to the model's bindPhone. All four are
         * Strings, so passing them straight through by position would swap the two without any
         * compile error.
         */
        public abstract void bindPhone(
                String thirdId,
                String type,
                String nickname,
                String headImgUrl);

        public abstract void unBind(
                String type);
    }
}
