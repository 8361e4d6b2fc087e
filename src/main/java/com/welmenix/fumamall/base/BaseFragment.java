package com.welmenix.fumamall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of every tab and page fragment. P and M are made from the type arguments (null for a raw
 * subclass). The layout is inflated and set up once per instance: initPresenter, initView and
 * initEvent run on the first onCreateView only, and later onCreateView calls (a pager re-attaching
 * the page) hand back the same root view, so listeners such as EventBus registrations made in
 * initView are not made twice.
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    public P mPresenter;
    public M mModel;
    public Context mContext;
    private View rootView;
    private LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            ButterKnife.bind(this, rootView);
            mContext = getActivity();
            mPresenter = TUtil.getT(this, BaseFragment.class, 0);
            mModel = TUtil.getT(this, BaseFragment.class, 1);
            if (mPresenter != null) {
                mPresenter.mContext = getActivity();
            }
            initPresenter();
            initView();
            initEvent();
        }
        return rootView;
    }

    protected abstract int getLayoutResource();

    /**
     * Hands the view and the model to the presenter (mPresenter.setVM(this, mModel)).
     */
    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initEvent();

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
