/*
 * Declares the identity-verification contract: uploading a file, submitted as a String, that
 * yields a list of FileBean, and submitting two card images with a real name and ID number. It
 * pairs a model of rx Observables, a view with one callback per call and an abstract presenter
 * bound through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;

import java.util.List;

import rx.Observable;

public interface IdentifyContract {

    interface model extends BaseModel {
        /**
         * Both card images go as strings alongside realname and IDCard.
         */
        Observable<BaseResponse<String>> personAuth(
                String IDCardImgUrl1,
                String IDCardImgUrl2,
                String realname,
                String IDCard);

        /**
         * The file is passed as one String, and the answer is a list of FileBean.
         */
        Observable<BaseResponse<List<FileBean>>> uploadFile(
                String file);
    }

    interface view extends BaseView{
        void personAuth(String msg);
        void uploadFile(List<FileBean> list);
    }

    abstract class presenter extends BasePresenter<IdentifyContract.view, IdentifyContract.model>{
        /**
         * frontPic, backPic, realName and ideNo line up by position with the model's
         * IDCardImgUrl1, IDCardImgUrl2, realname and IDCard. All are Strings, so only the order
         * keeps them apart.
         */
        public abstract void personAuth(
                String frontPic,
                String backPic,
                String realName,
                String ideNo);

        public abstract void uploadFile(
                String file);
    }
}
