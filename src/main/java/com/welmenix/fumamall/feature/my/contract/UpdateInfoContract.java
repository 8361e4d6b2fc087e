/*
 * Declares the UpdateInfo contract: six independent requests that update location, birthday, head
 * image and sex, load base info, and upload a file, each returned by the model as an RxJava
 * Observable of BaseResponse. The presenter mirrors each model method with the same parameters,
 * and the view has one callback per request.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BaseInfoBean;
import com.welmenix.fumamall.bean.response.FileBean;

import java.util.List;

import rx.Observable;

public interface UpdateInfoContract {
    interface view extends BaseView {
        /**
         * Receives a single String, though the model's updateLocation takes four address parts.
         */
        void updateLocation(String s);

        void updateBirthday(String birthday);

        void updateHeadImg(String headImage);

        /**
         * Takes a BaseInfoBean, while the model's baseInfo emits a String payload.
         */
        void baseInfo(BaseInfoBean baseInfoBean);

        void updateSex(String sex);

        void uploadFile(List<FileBean> upload);

    }

    interface model extends BaseModel {
        /**
         * province, city, district and addressDetail are separate Strings in this order, matching
         * the presenter's updateLocation.
         */
        Observable<BaseResponse<String>> updateLocation(String province, String city, String district, String addressDetail);

        Observable<BaseResponse<String>> updateBirthday(String birthday);

        Observable<BaseResponse<String>> updateHeadImg(String headImage);

        Observable<BaseResponse<String>> baseInfo();

        Observable<BaseResponse<String>> updateSex(String sex);

        /**
         * The result reaches the view as a List<FileBean>.
         */
        Observable<BaseResponse<List<FileBean>>> uploadFile(String filePath);

    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void updateLocation(String province, String city, String district, String addressDetail);

        public abstract void updateBirthday(String birthday);

        public abstract void updateHeadImg(String headImage);

        public abstract void baseInfo();

        public abstract void updateSex(String sex);

        public abstract void uploadFile(String filePath);

    }

}
