/*
 * Displays a product's parameter list. initView reads the product id from the launching Intent's
 * "id" extra and asks ParamPresenter for its parameters, which arrive in paramsList() and replace
 * the adapter's data. The empty-data placeholder stays hidden until a reply or an error comes
 * back, so it appears only after loading finishes with no rows.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.ParamsBean;
import com.welmenix.fumamall.feature.home.adapter.ProductParamsAdapter;
import com.welmenix.fumamall.feature.home.contract.ParamListContract;
import com.welmenix.fumamall.feature.home.model.ParamListModel;
import com.welmenix.fumamall.feature.home.presenter.ParamPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProductParamsActiity extends BaseActivity<ParamPresenter, ParamListModel>
        implements ParamListContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    private ProductParamsAdapter mProductParamsAdapter;
    private List<ParamsBean> mParamsBeen;
    /**
     * Placeholder the adapter shows for an empty list; it is GONE until the first reply or error.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_product_param;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("产品参数", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mParamsBeen = new ArrayList();
        mProductParamsAdapter = new ProductParamsAdapter(mParamsBeen);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mProductParamsAdapter.setEmptyView(emptyView);//无参数为空
        mRecycle.setAdapter(mProductParamsAdapter);
        // The request is sent once, while the view is set up; this screen has no refresh.
        mPresenter.paramsList(getIntent().getStringExtra("id"));
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void paramsList(List<ParamsBean> params) {
        // The placeholder becomes visible from the first reply on, so an empty result shows "no
        // data".
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        mProductParamsAdapter.setNewData(params);
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // An error also reveals the placeholder, so a failed load does not leave a blank screen
        // behind the toast.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        showShortToast(msg);
    }
}
