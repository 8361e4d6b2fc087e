/*
 * Declares the shop-verification contract: uploading a file that yields a list of FileBean, and
 * submitting a licence image, a shop image, an account number and address fields. The model
 * returns rx Observables, the view has one callback per call, and an abstract presenter is bound
 * through BasePresenter.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.IndentifyShopBean;

import java.util.List;

import rx.Observable;

public interface IdentifyShopContract {

    interface model extends BaseModel {
        /**
         * Six Strings whose order the presenter's shopAuth repeats exactly. The result is a typed
         * IndentifyShopBean, not a String body.
         */
        Observable<BaseResponse<IndentifyShopBean>> shopAuth(
                String businessLicenseImgUrl,
                String shopInfoImgUrl,
                String ICBCNo,
                String address,
                String houseNo,
                String cityName);

        /**
         * Same shape as the upload call in IdentifyContract: one String in, a list of FileBean
         * out.
         */
        Observable<BaseResponse<List<FileBean>>> uploadFile(
                String file);
    }

    interface view extends BaseView{
        void shopAuth(IndentifyShopBean msg);
        void uploadFile(List<FileBean> list);
    }

    abstract class presenter extends BasePresenter<IdentifyShopContract.view, IdentifyShopContract.model>{
        public abstract void shopAuth(
                String businessLicenseImgUrl,
                String shopInfoImgUrl,
                String ICBCNo,
                String address,
                String houseNo,
                String cityName);

        public abstract void uploadFile(
                String file);
    }
}
