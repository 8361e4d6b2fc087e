/*
 * Shows one refund request, whose id comes from the launching intent, and lets the buyer act on it
 * according to the latest refund record state. initView wires two lists to adapters and asks the
 * presenter for the detail; the presenter answers through refundDetail, which stores the response,
 * fills texts, lists and the picture grid, and picks title, labels and panel visibility per state.
 * Button clicks read the stored state again to open a cancel dialog, open EditRefundActivity for a
 * result, dial the service phone or save a refund record. The type field tells the
 * saveRefundRecord callback whether to close the screen or reload.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.PhotoBean;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;
import com.welmenix.fumamall.feature.home.adapter.EvaluatePicAdapter;
import com.welmenix.fumamall.feature.order.adapter.RefundAdapter;
import com.welmenix.fumamall.feature.order.adapter.RefundDetailAdapter;
import com.welmenix.fumamall.feature.order.contract.RefundDetailContract;
import com.welmenix.fumamall.feature.order.model.RefundDetailModel;
import com.welmenix.fumamall.feature.order.presenter.RefundDetailPresenter;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * function:退款详情
 */
public class RefundDetailActivity extends BaseActivity<RefundDetailPresenter, RefundDetailModel>
        implements RefundDetailContract.view {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_refund_reason)
    TextView mTvRefundReason;
    @BindView(R.id.tv_refund_commtent)
    TextView mTvRefundCommtent;
    @BindView(R.id.tv_refund_price)
    TextView mTvRefundPrice;
    @BindView(R.id.recycleview_pic)
    RecyclerView mRecycleviewPic;
    @BindView(R.id.recycleview_detail)
    RecyclerView mRecycleviewDetail;
    @BindView(R.id.btn_contract)
    Button mBtnContract;
    @BindView(R.id.btn_apply)
    Button mBtnApply;
    @BindView(R.id.tv_refund_status)
    TextView mTvRefundStatus;
    @BindView(R.id.ll_refuse)
    LinearLayout mLlRefuse;
    @BindView(R.id.btn_contract_success)
    Button mBtnContractSuccess;
    @BindView(R.id.ll_success)
    LinearLayout mLlSuccess;


    private RefundDetailAdapter mRefundDetailAdapter;
    /**
     * Handed to the detail adapter as its empty starting data; real records arrive through
     * setNewData in refundDetail.
     */
    private List<RefundDetailResponse.RefundRecordListEntity> mRefundRecordListEntities;
    /**
     * Starting data for the order item adapter, replaced the same way by setNewData when a
     * response arrives.
     */
    private List<OrderListBean.OrderDetailListEntity> mOrderDetailListEntities;
    private RefundAdapter mRefundAdapter;
    /**
     * Refund id from the "id" intent extra; sent with every presenter request and passed on to
     * EditRefundActivity.
     */
    private String id;
    /**
     * Null until the first refundDetail callback, so onClick ignores both refund buttons until the
     * data has loaded.
     */
    private RefundDetailResponse mRefundDetailResponse;
    /**
     * Set just before each saveRefundRecord request; the callback finishes the screen when it is 3
     * and reloads the detail for any other value.
     */
    private int type = 1;//1退款;2发快递;3取消退款


    @Override
    public int getLayoutId() {
        return R.layout.act_refund_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        setup("退款详情", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRefundRecordListEntities = new ArrayList<>();
        mOrderDetailListEntities = new ArrayList<>();
        mRefundDetailAdapter = new RefundDetailAdapter(mRefundRecordListEntities);
        mRecycleviewDetail.setLayoutManager(new LinearLayoutManager(this));
        mRecycleviewDetail.setAdapter(mRefundDetailAdapter);
        // Stops the record list from scrolling on its own, so it moves with the page's outer
        // scrolling.
        mRecycleviewDetail.setNestedScrollingEnabled(false);
        mRefundAdapter = new RefundAdapter(mOrderDetailListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRefundAdapter);

        // getStringExtra gives null when the extra is missing, and that null is passed on as the
        // id.
        id = getIntent().getStringExtra("id");
        // Starts the first load; the response comes back in refundDetail and messages come back
        // through showErrorTip.
        mPresenter.refundDetail(id);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void refundDetail(RefundDetailResponse refundDetailResponse) {
        // Kept so onClick branches on the same state the screen was drawn from.
        mRefundDetailResponse = refundDetailResponse;

        mTvRefundReason.setText(StringUtils.getValue(refundDetailResponse.getRefundCause()));
        mTvRefundCommtent.setText(StringUtils.getValue(refundDetailResponse.getRefundInfo()));
        // The price text is the rmb string resource followed by the value, for example the symbol
        // then "25.00".
        mTvRefundPrice.setText(getString(R.string.rmb) + StringUtils.getValue(refundDetailResponse.getRefundPrice()));
        mRefundDetailAdapter.setNewData(refundDetailResponse.getRefundRecordList());
        mRefundAdapter.setNewData(refundDetailResponse.getOrderDetailList());
        // With an empty picture list the grid is hidden; otherwise every URL is copied into pic,
        // and a tap sends the whole list plus the tapped position to the preview screen.
        if (refundDetailResponse.getPicUrlList().size() == 0) {
            mRecycleviewPic.setVisibility(View.GONE);
        } else {
            mRecycleviewPic.setVisibility(View.VISIBLE);
            final ArrayList<String> pic = new ArrayList<>();
            for (PhotoBean bean : refundDetailResponse.getPicUrlList()) {
                pic.add(bean.getUrl());
            }

            EvaluatePicAdapter mGoodsAdapter = new EvaluatePicAdapter(pic, new EvaluatePicAdapter.onClickListener() {
                @Override
                public void clickListener(int position) {
                    Intent intent = new Intent(RefundDetailActivity.this, PictureExternalPreviewActivity.class);
                    intent.putExtra("previewSelectList", pic);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            // Pictures are laid out five per row.
            mRecycleviewPic.setLayoutManager(new GridLayoutManager(mContext, 5));
            mRecycleviewPic.setAdapter(mGoodsAdapter);
        }

        // Each state branch sets the title, the status line, which of the two panels is shown and
        // the button texts; onClick must use the same state numbers so a label matches what its
        // tap does.
        if (refundDetailResponse.getLastRefundRecordState() == 1) {//申请退款中
            mTvTitle.setText("退款中");
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mTvRefundStatus.setVisibility(View.VISIBLE);
            mTvRefundStatus.setText("申请退款中");
            mBtnContract.setText("取消退款");
            mBtnApply.setText("修改退款信息");
            // State 3 shows the same buttons as state 1; only the title and status text differ.
            mBtnApply.setVisibility(View.VISIBLE);

        } else if (refundDetailResponse.getLastRefundRecordState() == 3) {
            mTvTitle.setText("重新申请退款中");
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mTvRefundStatus.setVisibility(View.VISIBLE);
            mTvRefundStatus.setText("重新申请退款中");
            mBtnContract.setText("取消退款");
            mBtnApply.setText("修改退款信息");
            mBtnApply.setVisibility(View.VISIBLE);
        } else if (refundDetailResponse.getLastRefundRecordState() == 11) {//买家已取消
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mTvRefundStatus.setVisibility(View.VISIBLE);
            mTvTitle.setText("取消退款");
            mTvRefundStatus.setText("买家已取消");
            mBtnContract.setText("联系客服");
            // Only the string "0" hides the re-apply button; any other value, null included,
            // leaves it visible.
            if ("0".equals(refundDetailResponse.getRefundAllow())) {
                mBtnApply.setVisibility(View.GONE);
            } else {
                mBtnApply.setVisibility(View.VISIBLE);

            }
            mBtnApply.setText("重新申请退款");
        } else if (refundDetailResponse.getLastRefundRecordState() == 2) {//卖家拒绝
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mTvRefundStatus.setVisibility(View.VISIBLE);
            mTvTitle.setText("卖家第一次拒绝");
            mTvRefundStatus.setText("卖家已拒绝");
            mBtnContract.setText("联系客服");
            mBtnApply.setText("重新申请退款");
            // When refundAgain is not "true", the apply button is relabelled as cancel, matching
            // onClick, which opens the cancel dialog for state 2 in that case.
            if ("true".equals(refundDetailResponse.getRefundAgain())) {//能再申请
                if ("0".equals(refundDetailResponse.getRefundAllow())) {
                    mBtnApply.setVisibility(View.GONE);
                } else {
                    mBtnApply.setVisibility(View.VISIBLE);

                }
            } else {//不能再申请
                mBtnApply.setText("取消退款");
            }

        } else if (refundDetailResponse.getLastRefundRecordState() == 5) {//卖家拒绝
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mTvRefundStatus.setVisibility(View.VISIBLE);
            mTvTitle.setText("卖家第二次拒绝");
            mTvRefundStatus.setText("卖家已拒绝");
            mBtnContract.setText("联系客服");
            mBtnApply.setText("取消退款");
        } else if (refundDetailResponse.getLastRefundRecordState() == 6) {
            // In this state the buyer enters return shipping: the contract button saves record
            // state "8" and the apply button submits the carrier name and tracking number as state
            // "9".
            mTvTitle.setText("商家同意退款退货申请");
            mTvRefundStatus.setVisibility(View.GONE);
            mBtnContract.setText("已原路返回");
            mBtnApply.setText("确认并提交");
            mLlRefuse.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.VISIBLE);
        } else if (refundDetailResponse.getLastRefundRecordState() == 9) {
            // Only the success panel is shown; the title keeps whatever text it had before.
            mLlRefuse.setVisibility(View.GONE);
            mLlSuccess.setVisibility(View.VISIBLE);
        } else {
            // Remaining states only change the title and hide both panels, so no refund action is
            // offered; a state not listed here leaves the title unchanged.
            if (refundDetailResponse.getLastRefundRecordState() == 4) {
                mTvTitle.setText("商家修改退款金额");
            } else if (refundDetailResponse.getLastRefundRecordState() == 5) {
                mTvTitle.setText("商家已拒绝退款");
            } else if (refundDetailResponse.getLastRefundRecordState() == 7) {
                mTvTitle.setText("退款申请成功");
            } else if (refundDetailResponse.getLastRefundRecordState() == 8) {
                mTvTitle.setText("商家同意退款退货申请");
            } else if (refundDetailResponse.getLastRefundRecordState() == 9) {
                mTvTitle.setText("商家同意退款退货申请");
            } else if (refundDetailResponse.getLastRefundRecordState() == 10) {
                mTvTitle.setText("退款成功");
            }
            mLlRefuse.setVisibility(View.GONE);
            mLlSuccess.setVisibility(View.GONE);
        }

    }

    /**
     * Built lazily on the first cancel tap and kept in mAlertDialog for reuse. Confirming sends
     * record state "11" with empty carrier fields and sets type to 3, so the callback closes the
     * screen; the dialog is dismissed without waiting for the reply.
     */
    public void initDialog() {
        View customizeView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_delete, null, false);
        TextView mTvCancel = customizeView.findViewById(R.id.tv_cancel);
        TextView mTvTips = customizeView.findViewById(R.id.tv_tips);
        mTvTips.setText("确认要取消吗？");
        TextView mTvCommit = customizeView.findViewById(R.id.tv_commit);
        mAlertDialog = new AlertDialog.Builder(this)
                .setView(customizeView)
                .create();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                mPresenter.saveRefundRecord(id, "11", "", "");
                mAlertDialog.dismiss();


            }
        });
    }

    /**
     * Null until initDialog runs; onClick checks this before building the dialog.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void saveRefundRecord(String response) {
        // A confirmed cancel returns result 12, posts a RefundEvent to EventBus subscribers, shows
        // a toast and leaves. Any other action reloads the detail so the buttons follow the new
        // state.
        if (type == 3) {
            setResult(12);
            EventBus.getDefault().post(new RefundEvent());
            showErrorTip("取消成功");
            onBackPressed();
        } else {
            showErrorTip("操作成功");
            mPresenter.refundDetail(id);
        }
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
        // Success and error messages both appear as short toasts.
        showShortToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 from a request-code-20 launch counts, and every EditRefundActivity
        // launch here uses request code 20; the caller gets the same result and event as after a
        // cancel, but this screen stays open and reloads.
        if (requestCode == 20 && resultCode == 10) {
            setResult(12);
            EventBus.getDefault().post(new RefundEvent());
            mPresenter.refundDetail(id);
        }
    }

    /**
     * btn_contract_success dials right away, while the other two buttons do nothing until
     * mRefundDetailResponse is set.
     */
    @OnClick({R.id.btn_contract, R.id.btn_apply, R.id.btn_contract_success})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_contract:
                if (mRefundDetailResponse != null) {
                    if (mRefundDetailResponse.getLastRefundRecordState() == 1) {//申请退款中
                        type = 3;
                        if (mAlertDialog == null) {
                            initDialog();
                        }
                        if (!mAlertDialog.isShowing()) {
                            mAlertDialog.show();
                        }

                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 3) {
                        type = 3;
                        if (mAlertDialog == null) {
                            initDialog();
                        }
                        if (!mAlertDialog.isShowing()) {
                            mAlertDialog.show();
                        }
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 11) {
                        // ACTION_DIAL opens the dialer with the stored service number filled in;
                        // the user must still place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + UserSP.getServiceTel(this));
                        intent.setData(data);
                        startActivity(intent);
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 2
                            || mRefundDetailResponse.getLastRefundRecordState() == 5) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + UserSP.getServiceTel(this));
                        intent.setData(data);
                        startActivity(intent);
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 6) {
                        // type 1 makes the callback reload the detail once record "8" is saved.
                        type = 1;
                        mBtnContract.setText("已原路返回");
                        mPresenter.saveRefundRecord(id, "8", "", "");
                    }

                }

                break;
            case R.id.btn_apply:
                if (mRefundDetailResponse != null) {
                    if (mRefundDetailResponse.getLastRefundRecordState() == 1) {//申请退款中
                        startActivityForResult(new Intent(this, EditRefundActivity.class).putExtra("id", id), 20);
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 3) {
                        startActivityForResult(new Intent(this, EditRefundActivity.class).putExtra("id", id), 20);
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 11) {
                        // The "again" extra marks a new application after the buyer cancelled,
                        // unlike states 1 and 3, which edit the pending one.
                        startActivityForResult(new Intent(this, EditRefundActivity.class).putExtra("id", id).putExtra("again", "true"), 20);
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 2) {
                        if (!"true".equals(mRefundDetailResponse.getRefundAgain())) {//不能再申请
                            type = 3;
                            if (mAlertDialog == null) {
                                initDialog();
                            }
                            if (!mAlertDialog.isShowing()) {
                                mAlertDialog.show();
                            }
                        } else {
                            startActivityForResult(new Intent(this, EditRefundActivity.class).putExtra("id", id).putExtra("again", "true"), 20);

                        }

                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 5) {
                        type = 3;
                        if (mAlertDialog == null) {
                            initDialog();
                        }
                        if (!mAlertDialog.isShowing()) {
                            mAlertDialog.show();
                        }
                    } else if (mRefundDetailResponse.getLastRefundRecordState() == 6) {
                        // The tracking number is checked before the carrier name, both read from
                        // the input rows held by the detail adapter; an empty or null value shows
                        // a toast and sends nothing.
                        if (TextUtils.isEmpty(mRefundDetailAdapter.getFreightNum())) {
                            showErrorTip("请输入退货的物流单号");
                            return;
                        }

                        if (TextUtils.isEmpty(mRefundDetailAdapter.getFreightName())) {
                            showErrorTip("请填写快递公司");
                            return;
                        }
                        // type 2 makes the callback show a success toast and reload rather than
                        // leave.
                        type = 2;
                        mPresenter.saveRefundRecord(id, "9", mRefundDetailAdapter.getFreightName(), mRefundDetailAdapter.getFreightNum());
                    }

                }

                break;
            case R.id.btn_contract_success:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + UserSP.getServiceTel(this));
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
