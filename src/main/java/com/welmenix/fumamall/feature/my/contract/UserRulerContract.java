/*
 * Declares the UserRuler contract: a parameterless model call emitting a BaseResponse wrapping a
 * list of RulerBean, a view callback taking that list, and an abstract presenter typed on both.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.RulerBean;

import java.util.List;

import rx.Observable;

public interface UserRulerContract {
    interface view extends BaseView {
        void userRuler(List<RulerBean> rulerBeans);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<List<RulerBean>>> userRuler();
    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void userRuler();
    }
}
