/*
 * Shows the user's shipping addresses as a paged list with pull-to-refresh and load-more, and lets
 * them add, edit, delete or mark one as default. When started with the boolean extra "choose" set,
 * tapping a row returns that address to the caller with result code 12 and closes the screen. The
 * presenter answers each request through the view methods: addressList for a loaded page,
 * setDefault and deleteAddress on success, and noAddress on failure. selPosition is shared by the
 * child-click handler, the delete dialog and those callbacks. Any change to the list sets result
 * 13 so the calling screen can tell the addresses changed.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.feature.my.adapter.AddressManagerAdapter;
import com.welmenix.fumamall.feature.my.contract.AddressManagerContract;
import com.welmenix.fumamall.feature.my.model.AddressManagerModel;
import com.welmenix.fumamall.feature.my.preseenter.AddressManagerPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerAct extends BaseActivity<AddressManagerPresenter, AddressManagerModel> implements AddressManagerContract.view{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.btn_add_address)
    TextView mBtnAddAddress;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;

    /**
     * Page number of the request in flight; reset to 1 by refresh and set to one past the last
     * loaded page by load.
     */
    private int curPage = 1;
    /**
     * Last page that loaded successfully, set only in addressList. Because load asks for curState
     * + 1, a failed load-more retries the same page: with page 2 loaded, load asks for 3, and if
     * that fails the next load asks for 3 again.
     */
    private int curState = 1;
    /**
     * Page size; a returned page shorter than this is treated as the last page.
     */
    private int size = 10;
    private AddressManagerAdapter mAddressManagerAdapter;
    private List<AddressBean.DataEntity> mEntities;
    private AlertDialog mAlertDialog;
    /**
     * Row index from the most recent child click. The delete dialog, deleteAddress, setDefault and
     * onActivityResult all act on this row, so it must be set before any of them runs.
     */
    private int selPosition;

    /**
     * Starts hidden and is only revealed after the first response, so the "no data" view does not
     * show before anything has loaded.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_address_manager;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {

        // The "choose" extra decides both the title here and whether a row tap returns a result in
        // initEvent.
        if (getIntent().getBooleanExtra("choose",false)){
            setup("选择收货地址", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }else {
            setup("管理收货地址", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {onBackPressed();
                }
            });
        }



        mEntities = new ArrayList<>();
        mAddressManagerAdapter = new AddressManagerAdapter(mEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data,null,false);
        emptyView.setVisibility(View.GONE);
        mAddressManagerAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mAddressManagerAdapter);
        // autoRefresh fires the refresh listener set in initEvent, which requests page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initEvent() {

        mAddressManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getIntent().getBooleanExtra("choose",false)){
                    // The tapped address goes back under key "entity" with result code 12; the
                    // cast requires DataEntity to be Parcelable.
                    setResult(12, new Intent().putExtra("entity",(Parcelable) mAddressManagerAdapter.getData().get(position)));
                    onBackPressed();
                }

            }
        });
        mAddressManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                AddressBean.DataEntity entity = mAddressManagerAdapter.getData().get(position);
                // Edit and add both use request code 10, so their results are handled by the same
                // branches in onActivityResult.
                if (view.getId() == R.id.tv_edit_address) {
                    // 编辑
                    startActivityForResult(new Intent(AddressManagerAct.this,EditAddressActivity.class).putExtra("entity",entity),10);
                } else if (view.getId() == R.id.tv_delete_address) {
                    // The dialog is built on first use and then reused; its confirm button reads
                    // selPosition at click time, not at build time.
                    if (mAlertDialog == null) {
                        initDialog();
                    }
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                } else if (view.getId() == R.id.ll_set_default) {
                    // Setting the row that is already default is skipped, so no request is sent
                    // for it.
                    if (!entity.isIsDefault()) {
                        mPresenter.setDefault(entity.getOid());
                    }

                }
            }
        });

        mBtnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddAddressActivity.class,10);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off while refreshing, and refresh is turned off while
                // loading more (below), so the two requests never overlap and overwrite curPage.
                mAddressManagerAdapter.setEnableLoadMore(false);
                refresh();
            }
        });

        mAddressManagerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        },mRecycleview);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the empty and error views and shows the list again before reloading
                // page 1.
                if(emptyView.getVisibility()== View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh(){
        curPage = 1;
        mPresenter.addressList(curPage,size);

    }

    /**
     * 加载
     */
    public void load(){
        // Example: after page 1 loads, curState is 1, so this requests page 2.
        curPage = curState + 1;
        mPresenter.addressList(curPage,size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 10, result 12 removes the row at selPosition without reloading, and
        // result 13 reloads the whole list. Both pass result 13 on to this screen's caller.
        if(resultCode == 12 && requestCode == 10){
            mAddressManagerAdapter.remove(selPosition);
            if(mAddressManagerAdapter.getData().size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }
            setResult(13);
        }else if (resultCode == 13 && requestCode == 10){
            mRefreshLayout.autoRefresh();
            setResult(13);
        }
    }

    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the address at selPosition; the row itself is removed only when
                // deleteAddress reports success.
                mPresenter.deleteAddress(mAddressManagerAdapter.getData().get(selPosition).getOid());
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = new AlertDialog.Builder(this).setView(view).create();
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
        showShortToast(msg);
    }

    @Override
    public void addressList(List<AddressBean.DataEntity> baseResponse) {
        // Once any response arrives the empty view is made visible, so the adapter can show it
        // whenever the list has no items.
        if(emptyView.getVisibility() == View.GONE){
            emptyView.setVisibility(View.VISIBLE);
        }

        // Records the page that just loaded, which load uses to pick the next page.
        curState = curPage;

        // Page 1 replaces the list. With 7 items and size 10, loadMoreEnd(true) hides the footer
        // because there is nothing more to fetch; a full page of 10 turns load-more back on after
        // the refresh turned it off.
        if (curPage == 1) {
            mRefreshLayout.finishRefresh(0);
            mAddressManagerAdapter.setNewData(baseResponse);
            if (baseResponse.size() < size) {
                mAddressManagerAdapter.loadMoreEnd(true);
            } else {
                mAddressManagerAdapter.setEnableLoadMore(true);
            }
        }else {
            // Later pages are appended, and refresh, turned off when load-more began, is turned
            // back on.
            mAddressManagerAdapter.addData(baseResponse);
            if ( baseResponse.size() < size){
                mAddressManagerAdapter.loadMoreEnd(true);
            }else {
                mAddressManagerAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);

        }
    }

    @Override
    public void addAddress(String data) {

    }

    @Override
    public void editAddress(String data) {

    }

    @Override
    public void setDefault(String data) {
        // Only the row at selPosition is marked default and every other row is cleared, updating
        // the list locally without reloading.
        for (int i = 0; i < mAddressManagerAdapter.getData().size(); i++) {
            if (i == selPosition) {
                mAddressManagerAdapter.getData().get(i).setIsDefault(true);
            } else {
                mAddressManagerAdapter.getData().get(i).setIsDefault(false);
            }
        }
        mAddressManagerAdapter.notifyDataSetChanged();
        setResult(13);
    }

    @Override
    public void deleteAddress(String data) {
        showShortToast("删除成功");
        mAddressManagerAdapter.remove(selPosition);
        if(mAddressManagerAdapter.getData().size() == 0 ){
            emptyView.setVisibility(View.VISIBLE);
        }
        setResult(13);
    }

    @Override
    public void noAddress(String message) {
        // A failure on page 1 clears the list and swaps it for the network error panel. A failure
        // on a later page marks load-more as failed so the user can retry, and turns refresh back
        // on.
        if (curPage == 1){
            mAddressManagerAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mAddressManagerAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else {
            mAddressManagerAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }

    }
}
