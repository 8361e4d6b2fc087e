package com.welmenix.fumamall.base;

import android.content.Context;

/**
 * Presenter of one screen. The screen's base class sets mContext before initPresenter runs, and
 * initPresenter hands over the view and the model with setVM. Every request a presenter starts is
 * added to mRxManage, which onDestroy clears when the screen goes.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManage mRxManage = new RxManage();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
