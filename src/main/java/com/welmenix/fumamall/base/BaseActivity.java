package com.welmenix.fumamall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.fumamall.R;

import butterknife.ButterKnife;

/**
 * Base of every screen. P and M are made from the type arguments (both stay null for a screen
 * that extends BaseActivity raw). onCreate sets the layout, binds the views, hands the presenter
 * its context, then runs initPresenter, initView and initEvent in that order.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    public P mPresenter;
    public M mModel;
    public Context mContext;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = TUtil.getT(this, BaseActivity.class, 0);
        mModel = TUtil.getT(this, BaseActivity.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initPresenter();
        initView();
        initEvent();
    }

    public abstract int getLayoutId();

    /**
     * Hands the view and the model to the presenter (mPresenter.setVM(this, mModel)).
     */
    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Fills the layout's toolbar (R.id.toolbar) and its centred title (R.id.tv_title).
     */
    public void setup(String title, int navIcon, View.OnClickListener listener) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    /**
     * The loading dialog with its own text (ScoreMallActivity passes the presenter's tip).
     */
    public void startProgressDialog(String message) {
        stopProgressDialog();
        if (isFinishing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(this, message);
        mLoadingDialog.show();
    }

    public void stopProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
