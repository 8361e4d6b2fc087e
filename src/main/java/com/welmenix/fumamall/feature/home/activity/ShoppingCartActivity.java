/*
 * Shows the shopping cart as a paged list with a running total for the selected items, and sends
 * quantity changes, deletions and checkout through the presenter. Pull-to-refresh and retry go to
 * refresh(), which requests page 1, and load-more goes to load(), which requests the next page.
 * The presenter then calls back shoppingCartList or noShoppingCartList. The fields price and num
 * track the selected valid items and are adjusted step by step by checkbox taps, select-all, and
 * the update and remove callbacks, while normalGoodsNum counts the valid items loaded so far. Each
 * quantity or delete request first records its target row in mUpdateEntity or mDelEntity, because
 * the callbacks get only a string and use those fields to find the row.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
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

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity<ShoppingCartPresenter, ShoppingCartModel> implements ShoppingCartContract.view {

    @BindView(R.id.tool)
    Toolbar mTool;
    @BindView(R.id.fl_message)
    RelativeLayout mFlMessage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;

    @BindView(R.id.ll_shopping)
    LinearLayout mLlShopping;
    @BindView(R.id.ckb_all_choose)
    CheckBox mCkbAllChoose;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Initial backing list for the adapter. Later reads go through mShoppingCartAdapter.getData(),
     * because page-1 results are installed with setNewData.
     */
    private List<ShoppingCartBean.CommodityListEntity> mCommodityListEntities;
    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Stays hidden until the first list response, so the empty layout does not appear while the
     * first load is still pending.
     */
    private View emptyView;

    /**
     * curPage is the page being requested, and curState is the last page that loaded. load() asks
     * for curState + 1, so a failed page is asked for again: if page 2 fails, curState stays 1 and
     * the next load-more requests 2 again.
     */
    private int curPage = 1;
    private int curState = 1;
    /**
     * Page size sent with every list request. A response with fewer items than this ends paging.
     */
    private int size = 10;

    private AlertDialog mAlertDialog;

    /**
     * Adapter position of the last child click, read later when the delete dialog is confirmed.
     */
    private int selPosition;

    /**
     * Direction of the pending quantity request, read by updateShoppingCart when the response
     * arrives.
     */
    private boolean isAdd;

    /**
     * Row whose delete request is pending. removeShoppingCart adjusts the totals from it and
     * removes it.
     */
    private ShoppingCartBean.CommodityListEntity mDelEntity;
    /**
     * Row whose quantity request is pending. updateShoppingCart changes its quantity.
     */
    private ShoppingCartBean.CommodityListEntity mUpdateEntity;

    //总价格
    private double price;
    //总数量
    private int num;

    /**
     * Number of non-invalid items loaded across all pages. It is reset on page 1, shown in the
     * title, and compared with num to decide the select-all checkbox.
     */
    private int normalGoodsNum = 0;

    public static ShoppingCartActivity getInstance() {
        return new ShoppingCartActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter, so the presenter's results reach the
        // callback methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mTool.setNavigationIcon(R.mipmap.ic_black_left);
        mTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mCommodityListEntities = new ArrayList<>();
        mShoppingCartAdapter = new ShoppingCartAdapter(mCommodityListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(ShoppingCartActivity.this));
        // Inflated with no parent and hidden, then given to the adapter as its empty state.
        emptyView = LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mShoppingCartAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mShoppingCartAdapter);
        // autoRefresh is handled by the refresh listener set in initEvent. That listener resets
        // the totals and requests page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 for request 20, the ConfirmOrderActivity launch, passes result 15 on
        // to this screen's caller and reloads the cart.
        if (resultCode == 17 && requestCode == 20) {
            setResult(15);
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Always restarts from page 1. curState is updated only when the response arrives.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.shoppingCartList(curPage, size);
    }

    public void load() {
        // Builds the next page number from the last page that loaded, not from curPage, so a
        // failed page is not skipped.
        curPage = curState + 1;
        mPresenter.shoppingCartList(curPage, size);
    }

    @Override
    public void initEvent() {
        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored token counts as logged out, and the user is sent to the login
                // guide instead.
                if (TextUtils.isEmpty(UserSP.getToken(ShoppingCartActivity.this))) {
                    startActivity(LoginGuideActivity.class);
                } else {
                    startActivity(MessageActivity.class);
                }
            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UserSP.getToken(ShoppingCartActivity.this))) {
                    startActivity(LoginGuideActivity.class);
                } else {
                    // Collects the cart ids of selected, non-invalid rows with a trailing comma
                    // each. For example, ids 3 and 7 give "3,7,", and the last character is cut to
                    // give "3,7". If nothing is selected the string stays empty and only a toast
                    // is shown.
                    String id = "";
                    for (ShoppingCartBean.CommodityListEntity entity : mShoppingCartAdapter.getData()) {
                        if (!entity.getInvalid() && entity.isSelected()) {
                            id += entity.getShoppingCartId() + ",";
                        }
                    }
                    if (TextUtils.isEmpty(id)) {
                        showShortToast("请选择要下单的商品");
                    } else {
                        id = id.substring(0, id.length() - 1);
                        startActivityForResult(new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class).putExtra("cartId", id), 20);
                    }
                }

            }
        });

        mShoppingCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's commodity id.
                startActivity(new Intent(ShoppingCartActivity.this, GoodsDetailActivity.class).putExtra("id", mShoppingCartAdapter.getData().get(position).getCommodityId()));
            }
        });

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off while page 1 loads, so both requests cannot run at once.
                // shoppingCartList turns it back on.
                mShoppingCartAdapter.setEnableLoadMore(false);
                refresh();
                // Total, count, button label and select-all box are reset before the new page
                // replaces the list.
                price = 0;
                num = 0;
                CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " 0.00", R.style.style12, R.style.style16);
                mBtnCommit.setText("结算");
                mCkbAllChoose.setChecked(false);
            }
        });

        //加载更多
        mShoppingCartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off during load-more. shoppingCartList or noShoppingCartList
                // turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);

        //重新加载
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the empty view and the error panel, shows the refresh layout again
                // and reloads from page 1.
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
            public void onClick(View view) {
                // The checkbox has already toggled when this listener runs, so isChecked is the
                // new state.
                boolean isCheck = mCkbAllChoose.isChecked();

                if (isCheck) {
                    // Totals are rebuilt from zero over the valid rows only. For example,
                    // "12.50"×2 and "3.00"×1 give num 2 and price 28.0. With no valid rows num
                    // stays 0 and the display is left unchanged. Invalid rows keep their
                    // selection.
                    price = 0;
                    num = 0;
                    for (ShoppingCartBean.CommodityListEntity entity : mShoppingCartAdapter.getData()) {
                        if (!entity.getInvalid()) {
                            entity.setSelected(true);
                            num++;
                            price += Double.parseDouble(entity.getCurrentPrice()) * entity.getQuantity();
                        }
                    }
                    if (num != 0) {
                        mShoppingCartAdapter.notifyDataSetChanged();
                        CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                        mBtnCommit.setText("结算(" + num + ")");
                    }
                } else {
                    // Clears the selection of every valid row and resets the total and button
                    // label.
                    price = 0;
                    num = 0;
                    for (ShoppingCartBean.CommodityListEntity entity : mShoppingCartAdapter.getData()) {
                        if (!entity.getInvalid()) {
                            entity.setSelected(false);
                        }
                    }
                    mShoppingCartAdapter.notifyDataSetChanged();
                    CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " 0.00", R.style.style12, R.style.style16);
                    mBtnCommit.setText("结算");
                }
            }
        });

        mShoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingCartBean.CommodityListEntity item = mShoppingCartAdapter.getData().get(position);
                // Saved for the delete dialog, which reads the row at confirm time.
                selPosition = position;
                if (view.getId() == R.id.cb_select) {

                    // The row's selection is read before it is flipped below. Unselecting
                    // subtracts price × quantity and clears select-all. For example, "6.00"×2
                    // removes 12.0.
                    if (item.isSelected()) {
                        num--;
                        mCkbAllChoose.setChecked(false);
                        price -= Double.parseDouble(item.getCurrentPrice()) * item.getQuantity();
                        if (num != 0) {
                            CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算(" + num + ")");
                        } else {
                            CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " 0.00", R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算");
                        }
                    } else {
                        num++;

                        // Select-all is checked once the selected count reaches the valid count.
                        // For example, with 3 valid rows and 2 selected, selecting the third makes
                        // num 3.
                        if (num == normalGoodsNum) {
                            mCkbAllChoose.setChecked(true);
                        }

                        price += Double.parseDouble(item.getCurrentPrice()) * item.getQuantity();
                        if (num != 0) {
                            CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算(" + num + ")");
                        } else {
                            CommonUtils.tranferTextPrice(ShoppingCartActivity.this, mTvTotalPrice, getString(R.string.rmb) + " 0.00", R.style.style12, R.style.style16);
                            mBtnCommit.setText("结算");
                        }
                    }
                    // Flipped only after the totals have used the old state.
                    item.setSelected(!item.isSelected());
                    mShoppingCartAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.ll_goods_add) {
                    // The tapped row and direction are recorded with each request, and
                    // updateShoppingCart applies the response to them.
                    // Inventory is parsed as an int. Adding is allowed only while quantity is
                    // below stock. For example, inventory "5" with quantity 5 shows the
                    // out-of-stock toast and sends no request.
                    if (Integer.parseInt(item.getInventory()) > item.getQuantity()) {
                        isAdd = true;
                        mUpdateEntity = item;
                        mPresenter.updateShoppingCart(item.getShoppingCartId(), (item.getQuantity() + 1) + "");
                    } else {
                        showShortToast("库存不足");
                    }
                } else if (view.getId() == R.id.ll_goods_subtract) {
                    // Subtracting works only above quantity 1. At 1 the tap does nothing and no
                    // toast is shown.
                    if (item.getQuantity() > 1) {
                        isAdd = false;
                        mUpdateEntity = item;
                        mPresenter.updateShoppingCart(item.getShoppingCartId(), (item.getQuantity() - 1) + "");
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // The dialog is built once and reused. It is shown only if it is not already
                    // on screen.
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
     * Builds the dialog that confirms deleting the item at selPosition.
     */
    public void initDelDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);
        mAlertDialog = new AlertDialog.Builder(this).setView(view).create();

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is taken from selPosition when the user confirms, not when the dialog is
                // built.
                mDelEntity = mShoppingCartAdapter.getData().get(selPosition);
                mPresenter.removeShoppingCart(mDelEntity.getShoppingCartId());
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
        // Fills the list from a page response: page 1 replaces the rows, later pages are appended.
        List<ShoppingCartBean.CommodityListEntity> entity = shoppingCartBean.getCommodityList();
        // Making the empty view visible here lets the adapter show its empty state once real data
        // has come back.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Marks this page as loaded, so the next load() asks for the following page.
        curState = curPage;
        if (curPage == 1) {
            // Page 1 restarts the valid count. The bottom checkout bar is hidden when the cart is
            // empty and shown otherwise.
            normalGoodsNum = 0;
            if (entity.size() == 0) {
                if (mLlShopping.getVisibility() == View.VISIBLE) {
                    mLlShopping.setVisibility(View.GONE);
                }
            } else {
                if (mLlShopping.getVisibility() == View.GONE) {
                    mLlShopping.setVisibility(View.VISIBLE);
                }
            }

            for (ShoppingCartBean.CommodityListEntity commodityListEntity : entity) {
                if (!commodityListEntity.getInvalid()) {
                    normalGoodsNum++;
                }
            }
            mTvTitle.setText("购物车（" + normalGoodsNum + "）");
            mShoppingCartAdapter.setNewData(entity);
            // A short page ends paging with the footer hidden. A full page turns load-more back on
            // after it was turned off at refresh start.
            if (entity.size() < size) {
                mShoppingCartAdapter.loadMoreEnd(true);
            }else{
                mShoppingCartAdapter.setEnableLoadMore(true);
            }
            // Ends the pull-to-refresh animation with no delay.
            mRefreshLayout.finishRefresh(0);
        } else {
            // Later pages add their valid rows to the running count.
            for (ShoppingCartBean.CommodityListEntity commodityListEntity : entity) {
                if (!commodityListEntity.getInvalid()) {
                    normalGoodsNum++;
                }
            }
            mTvTitle.setText("购物车（" + normalGoodsNum + "）");
            // If some valid rows are not selected, select-all is cleared. For example, all 10 rows
            // of page 1 selected plus 4 new valid rows gives num 10 < 14.
            if (num < normalGoodsNum) {
                mCkbAllChoose.setChecked(false);
            }
            mShoppingCartAdapter.addData(entity);
            if (entity.size() < size) {
                mShoppingCartAdapter.loadMoreEnd(true);
            } else {
                mShoppingCartAdapter.loadMoreComplete();
            }
            // Turns refresh back on after it was turned off when load-more started.
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void removeShoppingCart(String bean) {
        // Result 15 and the ShoppingCartEvent let other screens know the cart changed.
        setResult(15);
        EventBus.getDefault().post(new ShoppingCartEvent());
        ShoppingCartBean.CommodityListEntity entity = mDelEntity;
        // A selected row takes its full line total out of the sum. For example, "8.00"×3 lowers
        // price by 24.0 and num by 1.
        if (entity.isSelected()) {
            num--;
            price -= Double.parseDouble(entity.getCurrentPrice()) * entity.getQuantity();
            CommonUtils.tranferTextPrice(this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            if (num == 0) {
                mBtnCommit.setText("结算");
            } else {
                mBtnCommit.setText("结算(" + num + ")");
            }
        }
        // Only a valid row lowers the valid count shown in the title.
        if (!entity.getInvalid()) {
            normalGoodsNum--;
        }

        mTvTitle.setText("购物车（" + normalGoodsNum + "）");
        // The row is found by identity with indexOf rather than by selPosition.
        mShoppingCartAdapter.remove(mShoppingCartAdapter.getData().indexOf(entity));
        showErrorTip("删除成功");
    }

    @Override
    public void noShoppingCartList(String bean) {
        // If page 1 fails, the list is cleared, the count is set to zero and the error panel with
        // its retry button replaces the refresh layout. If a later page fails, the rows already
        // shown are kept and the footer is marked failed.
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
        setResult(15);
        EventBus.getDefault().post(new ShoppingCartEvent());
        // The server has accepted the change, so the local quantity and total move by exactly one
        // unit.
        ShoppingCartBean.CommodityListEntity entity = mUpdateEntity;
        if (isAdd) {
            // Adding one unit to a selected row raises price by one unit price. For example,
            // "9.90" adds 9.90.
            entity.setQuantity(entity.getQuantity() + 1);
            if (entity.isSelected()) {
                price += Double.parseDouble(entity.getCurrentPrice());
                CommonUtils.tranferTextPrice(this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
            }
        } else {
            if (entity.getQuantity() == 1) {
                if (entity.isSelected()) {
                    num--;
                    price -= Double.parseDouble(entity.getCurrentPrice());
                    CommonUtils.tranferTextPrice(this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                }
                mShoppingCartAdapter.remove(mShoppingCartAdapter.getData().indexOf(entity));
            } else {
                // The total is lowered by one unit before the quantity is decremented.
                if (entity.isSelected()) {
                    price -= Double.parseDouble(entity.getCurrentPrice());
                    CommonUtils.tranferTextPrice(this, mTvTotalPrice, getString(R.string.rmb) + " " + CommonUtils.saveDecimal(price), R.style.style12, R.style.style16);
                }
                entity.setQuantity(entity.getQuantity() - 1);
            }
        }
        // Redraws all rows so the new quantity is shown.
        mShoppingCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread messages are requested on every resume, but only when a login token is stored.
        if (!TextUtils.isEmpty(UserSP.getToken(this))) {
            mPresenter.countUnRead();
        }
    }

    @Override
    public void countUnRead(String bannerResponses) {
        // A count of "0" hides the badge. Any other count is shown as the text it came in.
        if (Integer.parseInt(bannerResponses) == 0) {
            mTvUnread.setVisibility(View.GONE);
        } else {
            mTvUnread.setVisibility(View.VISIBLE);
            mTvUnread.setText(bannerResponses);
        }
    }
}
