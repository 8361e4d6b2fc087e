/*
 * Declares the model, view and presenter roles for fetching version information. The presenter's
 * argument-free getVersion pairs with the model call, whose BaseResponse wraps the VersionResponse
 * that the view's getVersion receives.
 */
package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.VersionResponse;

import rx.Observable;

public interface VersionContract {


    interface model extends BaseModel {
        Observable<BaseResponse<VersionResponse>> getVersion();
    }

    interface view extends BaseView {
        void getVersion(VersionResponse versionResponse);
    }

    abstract class presenter extends BasePresenter<view,model> {
        public abstract void getVersion();
    }
}
