/*
 * Declares the MyLevel contract: the model's parameterless myLevel emits a
 * BaseResponse<LevelBean>, the view's myLevel takes that same LevelBean type, and the abstract
 * presenter, typed on both, takes no arguments.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.LevelBean;

import rx.Observable;

public interface MyLevelContract {
    interface view extends BaseView {
        void myLevel(LevelBean myLevel);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<LevelBean>> myLevel();
    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void myLevel();

    }
}
