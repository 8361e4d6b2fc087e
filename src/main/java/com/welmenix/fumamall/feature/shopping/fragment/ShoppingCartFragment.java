/*
 * Shows the user's shopping cart as a paged list with pull-to-refresh and load-more. It keeps a
 * running count and total price of the selected valid items, and sends quantity changes, deletions
 * and checkout. refresh() and load() ask the presenter for a page, and the result arrives in
 * shoppingCartList or noShoppingCartList. Quantity and delete taps first store the target entity
 * (and direction) in fields, which updateShoppingCart and removeShoppingCart read back when the
 * server answers. num, price and normalGoodsNum are shared by every handler and must be adjusted
 * together whenever a row's selection, quantity or presence changes.
 */
package com.welmenix.fumamall.feature.shopping.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.feature.shopping.adapter.ShoppingCartAdapter;
import com.welmenix.fumamall.feature.shopping.contract.ShoppingCartContract;
import com.welmenix.fumamall.feature.shopping.model.ShoppingCartModel;
import com.welmenix.fumamall.feature.shopping.presenter.ShoppingCartPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:购物车
 */

public class ShoppingCartFragment extends BaseFragment<ShoppingCartPresenter, ShoppingCartModel> implements ShoppingCartContract.view {


    @BindView(R.id.fl_message)
    RelativeLayout mFlMessage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.ckb_all_choose)
    CheckBox mCkbAllChoose;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.ll_shopping)
    LinearLayout mLlShopping;

    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Initial backing list for the adapter; after setNewData the adapter holds the response's
     * list, so rows are always read through mShoppingCartAdapter.getData() rather than this field.
     */
    private List<ShoppingCartBean.CommodityListEntity> mCommodityListEntities;
    private View emptyView;
    private AlertDialog mAlertDialog;
    /**
     * Row of the most recent child click. The delete dialog reads this index when it runs.
     */
    private int selPosition;
    /**
     * Row chosen in the delete dialog, kept until the removal response arrives so the callback
     * knows which row to drop.
     */
    private ShoppingCartBean.CommodityListEntity mDeleteEntity;
    /**
     * Row whose quantity change is in flight; with isAdd it tells updateShoppingCart which row to
     * change and in which direction.
     */
    private ShoppingCartBean.CommodityListEntity mUpdateEntity;
    private boolean isAdd;
    /**
     * curPage is the page being requested; curState is the last page that loaded successfully. For
     * example, after page 2 loads, curState is 2 and the next load asks for page 3; a failed load
     * leaves curState unchanged, so retrying asks for the same page.
     */
    private int curPage = 1;
    private int curState = 1;
    private int size = 10;
    /**
     * num and price cover only selected rows that are not invalid; normalGoodsNum counts the valid
     * rows loaded so far and decides when the select-all box gets ticked.
     */
    private int num;//记录选中的个数
    private double price;//选中的总价格
    private int normalGoodsNum = 0;//正常商品数量

    public static ShoppingCartFragment getInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the fragment stops receiving cart events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ShoppingCartEvent reloads the cart from page 1; delivery on the main thread is needed
     * because autoRefresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShoppingEvent(ShoppingCartEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);
        mCommodityListEntities = new ArrayList<>();
        mShoppingCartAdapter = new ShoppingCartAdapter(mCommodityListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view starts hidden so "no data" does not show before the first response;
        // shoppingCartList makes it visible once a result has arrived.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mShoppingCartAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mShoppingCartAdapter);
        // Starts the first load by triggering the refresh listener set in initEvent, which resets
        // totals and calls refresh().
        mRefreshLayout.autoRefresh();

    }

    /**
     * Always restarts at page 1; shoppingCartList then replaces the whole list instead of
     * appending.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.shoppingCartList(curPage, size);
    }

    /**
     * Requests the page after the last successful one, so a page that failed is asked for again
     * rather than skipped.
     */
    public void load() {
        curPage = curState + 1;
        mPresenter.shoppingCartList(curPage, size);
    }


    @Override
    public void initEvent() {

        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored token the user is sent to the login guide instead of the message
                // screen; checkout below applies the same check.
                if (TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
                    startActivity(LoginGuideActivity.class);
                } else {
                    startActivity(MessageActivity.class);
                }
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
                    startActivity(LoginGuideActivity.class);
                } else {
                    // Builds a comma-separated list of cart ids for selected valid rows. For ids 5
                    // and 9 the loop gives "5,9,", and the substring drops the trailing comma to
                    // give "5,9". An empty string means nothing was selected.
                    String id = "";
                    List<ShoppingCartBean.CommodityListEntity> data = mShoppingCartAdapter.getData();
                    for (ShoppingCartBean.CommodityListEntity entity : data) {
                        if (!entity.getInvalid()) {
                            if (entity.isSelected()) {
                                id += entity.getShoppingCartId() + ",";
                            }
                        }
                    }
                    if (TextUtils.isEmpty(id)) {
                        showShortToast("请选择要下单的商品");
                    } else {
                        id = id.substring(0, id.length() - 1);
                        startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("cartId", id));
                    }

                }

            }
        });
        mShoppingCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("id", mShoppingCartAdapter.getData().get(position).getCommodityId()));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is switched off while refreshing, and refresh is switched off while
                // loading more, so only one request runs at a time. Each is switched back on in
                // the result callbacks.
                mShoppingCartAdapter.setEnableLoadMore(false);
                refresh();
                //计算总价（重置）
                price = 0;
                num = 0;
                CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + "0.00", R.style.style12, R.style.style16);
                mBtnCommit.setText("结算");
                mCkbAllChoose.setChecked(false);

            }
        });
        mShoppingCartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error panel, shows the list again and reloads from page 1
                // through the refresh listener.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
        mCkbAllChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all recomputes the totals from scratch over valid rows only. For rows
                // priced "12.50" × 2 and "3.00" × 1 it gives num 2, price 28.0 and the button
                // "结算(2)". Invalid rows are never touched, and if there are no valid rows the
                // display is left as it was.
                boolean checked = mCkbAllChoose.isChecked();
                if (checked) {
                    //设置为全选
                    price = 0;
                    num = 0;
                    List<ShoppingCartBean.CommodityListEntity> data = mShoppingCartAdapter.getData();
                    for (ShoppingCartBean.CommodityListEntity entity : data) {
                        if (!entity.getInvalid()) {
                            entity.setSelected(true);
                            num++;
                            price += Double.parseDouble(entity.getCurrentPrice()) * entity.getQuantity();
                        }
                    }
                    if (num != 0) {
                        mShoppingCartAdapter.notifyDataSetChanged();
                        CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                        mBtnCommit.setText("结算(" + num + ")");
                    }
                } else {
                    //取消全选
                    price = 0;
                    num = 0;
                    List<ShoppingCartBean.CommodityListEntity> data = mShoppingCartAdapter.getData();
                    for (ShoppingCartBean.CommodityListEntity entity : data) {
                        if (!entity.getInvalid()) {
                            entity.setSelected(false);
                        }
                    }
                    mShoppingCartAdapter.notifyDataSetChanged();
                    CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + "0.00", R.style.style12, R.style.style16);
                    mBtnCommit.setText("结算");
                }

            }
        });
        mShoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingCartBean.CommodityListEntity item = mShoppingCartAdapter.getData().get(position);
                // Stored for the delete dialog, which reads this index when confirm is tapped
                // rather than when it opens.
                selPosition = position;
                if (view.getId() == R.id.cb_select) {
                    // isSelected still holds the old state here; the count and price are adjusted
                    // first and the flag is flipped afterwards. Unselecting any row clears the
                    // select-all box.
                    if (item.isSelected()) {
                        num--;
                        mCkbAllChoose.setChecked(false);
                        price -= Double.parseDouble(item.getCurrentPrice()) * (item.getQuantity());
                        if (num != 0) {
                            CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算(" + num + ")");
                        } else {
                            CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + "0.00", R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算");
                        }

                    } else {
                        num++;
                        // Selecting the last unselected valid row ticks select-all. normalGoodsNum
                        // counts only the pages loaded so far.
                        if (num == normalGoodsNum) {
                            mCkbAllChoose.setChecked(true);
                        }
                        price += Double.parseDouble(item.getCurrentPrice()) * (item.getQuantity());
                        if (num != 0) {
                            CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算(" + num + ")");
                        } else {
                            CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + "0.00", R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算");
                        }

                    }
                    item.setSelected(!item.isSelected());
                    mShoppingCartAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.ll_goods_add) {
                    // Inventory arrives as a string and is parsed on every tap. The increase is
                    // requested only while stock exceeds the current quantity, and the local
                    // quantity changes only when updateShoppingCart is called back.
                    if (Integer.parseInt(item.getInventory()) > (item.getQuantity())) {
                        isAdd = true;
                        mUpdateEntity = item;
                        mPresenter.updateShoppingCart(item.getShoppingCartId(), (item.getQuantity() + 1) + "");
                    } else {
                        showShortToast("库存不足");
                    }

                } else if (view.getId() == R.id.ll_goods_subtract) {
                    // Decrease is requested only above 1, so this path never asks for a quantity
                    // of zero; at 1 the tap does nothing.
                    if (item.getQuantity() > 1) {
                        isAdd = false;
                        mUpdateEntity = item;
                        mPresenter.updateShoppingCart(item.getShoppingCartId(), (item.getQuantity() - 1) + "");
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // The dialog is built on first use and then reused, so its listeners are
                    // attached once.
                    if (mAlertDialog == null) {
                        initDelDialog();
                    }
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 删除对话框
     */
    public void initDelDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null, false);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);
        mAlertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setView(view).create();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up by the index stored at the last child click, then removed
                // only after the server confirms.
                mDeleteEntity = mShoppingCartAdapter.getData().get(selPosition);
                mPresenter.removeShoppingCart(mDeleteEntity.getShoppingCartId());
                mAlertDialog.dismiss();
            }
        });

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
    public void shoppingCartList(ShoppingCartBean shoppingCartBean) {

        // On the first page the list and visibility state are rebuilt from scratch; on later pages
        // rows are appended and normalGoodsNum keeps growing.
        List<ShoppingCartBean.CommodityListEntity> commodityList = shoppingCartBean.getCommodityList();


        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);

        }
        // Records the page that just succeeded so that load() continues from here.
        curState = curPage;
        if (curPage == 1) {
            normalGoodsNum = 0;
            // An empty first page hides the bottom checkout bar; any rows bring it back.
            if (commodityList.size() == 0) {
                if (mLlShopping.getVisibility() == View.VISIBLE) {
                    mLlShopping.setVisibility(View.GONE);
                }
            } else {
                if (mLlShopping.getVisibility() == View.GONE) {
                    mLlShopping.setVisibility(View.VISIBLE);
                }
            }
            for (ShoppingCartBean.CommodityListEntity commodityListEntity : commodityList) {
                if (!commodityListEntity.getInvalid()) {
                    normalGoodsNum++;
                }
            }
            mTvTitle.setText("购物车（" + normalGoodsNum + "）");
            mShoppingCartAdapter.setNewData(commodityList);
            // A page shorter than size ends paging. With size 10, 7 rows call loadMoreEnd, while
            // 10 rows keep load-more enabled for the next page.
            if (commodityList.size() < size) {
                mShoppingCartAdapter.loadMoreEnd(true);
            } else {
                mShoppingCartAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            for (ShoppingCartBean.CommodityListEntity commodityListEntity : commodityList) {
                if (!commodityListEntity.getInvalid()) {
                    normalGoodsNum++;
                }
            }
            mTvTitle.setText("购物车（" + normalGoodsNum + "）");
            // New valid rows on a later page leave some rows unselected, so select-all is cleared
            // when the selection count falls below the new total.
            if (num < normalGoodsNum) {
                mCkbAllChoose.setChecked(false);
            }
            mShoppingCartAdapter.addData(commodityList);
            if (commodityList.size() < size) {
                mShoppingCartAdapter.loadMoreEnd(true);
            } else {
                mShoppingCartAdapter.loadMoreComplete();
            }
            // Re-enables the refresh that was switched off when load-more started.
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void removeShoppingCart(String bean) {
        ShoppingCartBean.CommodityListEntity entity = mDeleteEntity;
        // If the stored row is no longer in the adapter's data, indexOf gives -1 and nothing
        // changes.
        int position = mShoppingCartAdapter.getData().indexOf(entity);
        if (position < 0) {
            return;
        }
        // A selected row's full contribution leaves the totals. For example, "4.00" × 3 lowers
        // price by 12.00 and num by one.
        if (entity.isSelected()) {
            num--;
            price -= Double.parseDouble(entity.getCurrentPrice()) * (entity.getQuantity());
            CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            if (num == 0) {
                mBtnCommit.setText("结算");
            } else {
                mBtnCommit.setText("结算(" + num + ")");

            }
        }
        // Only valid rows were counted in normalGoodsNum, so only they decrement it.
        if (!entity.getInvalid()) {
            normalGoodsNum--;
        }
        mTvTitle.setText("购物车（" + normalGoodsNum + "）");
        mShoppingCartAdapter.remove(position);
        showErrorTip("删除成功");
    }

    @Override
    public void noShoppingCartList(String bean) {
        // Failure on the first page clears the list and shows the network-error panel in place of
        // the list. Failure on a later page only marks load-more as failed, so the user can scroll
        // to retry, and refresh is re-enabled.
        if (curPage == 1) {
            normalGoodsNum = 0;
            mTvTitle.setText("购物车（" + normalGoodsNum + "）");
            mShoppingCartAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mShoppingCartAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            if (mLlShopping.getVisibility() == View.VISIBLE) {
                mLlShopping.setVisibility(View.GONE);
            }
            mRefreshLayout.setVisibility(View.GONE);

        } else {
            mShoppingCartAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void updateShoppingCart(String bean) {
        // Applies the confirmed quantity change to the stored row and moves price by one unit
        // price when the row is selected. num is unchanged because the row stays selected.
        ShoppingCartBean.CommodityListEntity entity = mUpdateEntity;
        int position = mShoppingCartAdapter.getData().indexOf(entity);
        if (position < 0) {
            return;
        }
        // Increase example: a selected row at "2.50" going from 3 to 4 adds 2.50 to price.
        if (isAdd) {
            entity.setQuantity(entity.getQuantity() + 1);
            if (entity.isSelected()) {
                price += Double.parseDouble(entity.getCurrentPrice());
                CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            }
        } else if (entity.getQuantity() == 1) {
            if (entity.isSelected()) {
                num--;
                price -= Double.parseDouble(entity.getCurrentPrice());
                CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            }
            mShoppingCartAdapter.remove(position);

        } else {
            if (entity.isSelected()) {
                // The unit price is subtracted before the quantity drops. For example, a selected
                // row at "2.50" going from 3 to 2 lowers price by 2.50.
                price -= Double.parseDouble(entity.getCurrentPrice());
                CommonUtils.tranferTextPrice(getActivity(), mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            }
            entity.setQuantity(entity.getQuantity() - 1);
        }

        mShoppingCartAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The unread-message count is fetched on every resume, but only when a login token exists;
        // otherwise the badge keeps its last state.
        if (!TextUtils.isEmpty(UserSP.getToken(getActivity()))) {

            mPresenter.countUnRead();
        }

    }

    @Override
    public void countUnRead(String bannerResponses) {
        // The count arrives as a string and is parsed; 0 hides the badge, and any other value is
        // shown as given.
        if (Integer.parseInt(bannerResponses) == 0) {
            mTvUnread.setVisibility(View.GONE);

        } else {
            mTvUnread.setVisibility(View.VISIBLE);
            mTvUnread.setText(bannerResponses);
        }

    }

}
