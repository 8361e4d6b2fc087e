/*
 * Lets a user request a refund for a whole order or for a single order line, with an amount, a
 * refund type, a reason, a goods status, a note and up to five photos. initView reads the order
 * ids from the intent and asks the presenter for refund info. The orderRefundInfo callback then
 * fills the item list, shows the maximum refundable amount and installs the amount limits. Picked
 * photos are uploaded one at a time through the presenter, and each success appends a PhotoBean
 * whose id later joins the submit request. The commit button validates the form and calls
 * saveRefund, whose success callback closes the screen with result code 12.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.CancelReasonBean;
import com.welmenix.fumamall.bean.PhotoBean;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.OrderRefundInfo;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.feature.order.adapter.EvaluatePicAdapter;
import com.welmenix.fumamall.feature.order.adapter.RefundAdapter;
import com.welmenix.fumamall.feature.order.contract.SaveRefundContract;
import com.welmenix.fumamall.feature.order.model.SaveRefundModel;
import com.welmenix.fumamall.feature.order.presenter.SaveRefundPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Acts both as the photo grid's click listener and as the view that the presenter reports back to.
 */
public class ApplyRefundActivity extends BaseActivity<SaveRefundPresenter, SaveRefundModel> implements EvaluatePicAdapter.onPicItemClick, SaveRefundContract.view {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.rg_refund_type)
    RadioGroup mRgRefundType;
    @BindView(R.id.tv_refund_reason)
    TextView mTvRefundReason;
    @BindView(R.id.ll_refund_reason)
    LinearLayout mLlRefundReason;
    @BindView(R.id.tv_goods_status)
    TextView mTvGoodsStatus;
    @BindView(R.id.ll_goods_status)
    LinearLayout mLlGoodsStatus;
    @BindView(R.id.ed_refund_reason)
    EditText mEdRefundReason;
    @BindView(R.id.tv_refund_money)
    EditText mTvRefundMoney;
    @BindView(R.id.tv_refund_can_money)
    TextView mTvRefundCanMoney;
    @BindView(R.id.tv_current_pos)
    TextView mTvCurrentPos;
    @BindView(R.id.recycleview_pic)
    RecyclerView mRecycleviewPic;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    /**
     * Photos already uploaded, each holding the server file id and its local path. The submit
     * request uses the ids and the preview uses the paths.
     */
    private List<PhotoBean> mPhotoBeen;
    private List<OrderListBean.OrderDetailListEntity> mOrderDetailListEntities;
    private RefundAdapter mRefundAdapter;
    private EvaluatePicAdapter evaluateAdapter;

    /**
     * Images from the last gallery pick. The upload chain removes the head entry after each
     * successful upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * count is the number of uploads still pending in the current chain. path is the local file
     * being uploaded right now, which uploadFile stores together with the returned id.
     */
    private int count = 0;
    private String path;
    private RxPermissions rxPermissions;
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvStatusOptions;
    /**
     * refundType is "1" when the first radio button of mRgRefundType is checked and "2" otherwise.
     * statusType stays "0" until a goods status is picked, and commit refuses to submit while it
     * is "0".
     */
    private String refundType = "1";
    private String statusType = "0";

    /**
     * Backing lists for the two pickers; onOptionsSelect reads the chosen row back from them by
     * index.
     */
    private List<ReasonBean> cardItem = new ArrayList<>();
    private List<CancelReasonBean> cardStatus = new ArrayList<>();

    /**
     * orderId is used when the intent's "all" flag is true, orderDetailId for a single line. Both
     * are forwarded to saveRefund, whichever mode loaded the screen.
     */
    private String orderDetailId;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.act_apply_refund;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Built once, on the first reason-list callback. The reasons are appended to cardItem, so the
     * picker shows the list from that first fetch.
     */
    private void initCustomOptionPicker(List<ReasonBean> bean) {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = cardItem.get(options1).getPickerViewText();

                mTvRefundReason.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_cancel, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .build();
        cardItem.addAll(bean);
        pvCustomOptions.setPicker(cardItem);//添加数据

    }

    /**
     * Same custom-layout picker as the reason picker, but with a fixed two-entry list built
     * locally, so no request is needed.
     */
    private void initStatusPicker() {
        pvStatusOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = cardStatus.get(options1).getPickerViewText();
                // Row 0 ("已收到货") becomes "1" and row 1 ("未收到货") becomes "2", which keeps any
                // picked value apart from the unset "0".
                statusType = options1 + 1 + "";

                mTvGoodsStatus.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_cancel, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvStatusOptions.returnData();
                                pvStatusOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvStatusOptions.dismiss();
                            }
                        });

                    }
                })
                .build();
        cardStatus.add(new CancelReasonBean("已收到货"));
        cardStatus.add(new CancelReasonBean("未收到货"));

        pvStatusOptions.setPicker(cardStatus);//添加数据

    }

    @Override
    public void initView() {
        setup("退款", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When storage write permission is granted, the picture selector's cache directory is
        // cleared. When it is denied, only a toast is shown and the screen stays usable.
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ApplyRefundActivity.this);
                        } else {
                            Toast.makeText(ApplyRefundActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();

                        }
                    }
                });


        orderDetailId = getIntent().getStringExtra("detailId");
        orderId = getIntent().getStringExtra("id");

        // With the "all" extra, the refund info is requested by order id; otherwise it is
        // requested by order line id. The third argument is passed empty in both cases.
        if (getIntent().getBooleanExtra("all", false)) {
            mPresenter.orderRefundInfo(orderId, "", "");

        } else {
            mPresenter.orderRefundInfo("", orderDetailId, "");
        }


        // Both adapters are bound to lists owned by this activity. mRefundAdapter gets new data
        // from orderRefundInfo, and evaluateAdapter redraws mPhotoBeen after uploads finish or
        // fail.
        mOrderDetailListEntities = new ArrayList<>();
        mRefundAdapter = new RefundAdapter(mOrderDetailListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRefundAdapter);

        mPhotoBeen = new ArrayList<>();
        evaluateAdapter = new EvaluatePicAdapter(0, mPhotoBeen, this);
        mRecycleviewPic.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecycleviewPic.setAdapter(evaluateAdapter);
    }

    @Override
    public void initEvent() {


        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order amount, reason, goods status, and only the first failing
                // one is reported.
                if (TextUtils.isEmpty(mTvRefundMoney.getText().toString())) {
                    showErrorTip("请输入退款金额");
                } else if (TextUtils.isEmpty(mTvRefundReason.getText().toString())) {
                    showErrorTip("请选择退款原因");
                } else if ("0".equals(statusType)) {
                    showErrorTip("请选择货物状态");
                } else {

                    // Joins the photo ids with commas. For example, ids 7 and 9 give "7,9,", which
                    // becomes "7,9" once the trailing comma is cut; with no photos the string
                    // stays empty.
                    String s = "";
                    for (PhotoBean photo : mPhotoBeen) {
                        s += photo.getId() + ",";
                    }
                    if (!TextUtils.isEmpty(s)) {
                        s = s.substring(0, s.length() - 1);
                    }
                    mPresenter.saveRefund(orderId, orderDetailId, mTvRefundMoney.getText().toString(), refundType, mTvRefundReason.getText().toString(), mEdRefundReason.getText().toString(), statusType, s, "", "");

                }
            }
        });
        mLlRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only starts the reason fetch, and the picker is shown from
                // refundOrderReason when the list arrives. Later taps reuse the picker and do
                // nothing while it is already visible.
                if (pvCustomOptions == null) {
                    mPresenter.refundOrderReason();
                } else if (!pvCustomOptions.isShowing()) {
                    CommonUtils.hideSoftInputFromWindow(ApplyRefundActivity.this, mEdRefundReason);

                    pvCustomOptions.show();
                }
            }
        });
        mLlGoodsStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status picker is created lazily on the first tap, then shown unless it is
                // already visible.
                if (pvStatusOptions == null) {
                    initStatusPicker();
                }
                if (!pvStatusOptions.isShowing()) {
                    CommonUtils.hideSoftInputFromWindow(ApplyRefundActivity.this, mEdRefundReason);

                    pvStatusOptions.show();
                }
            }
        });
        mRgRefundType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Compares against the id of the group's first child, so any other checked button
                // maps to type "2".
                if (group.getChildAt(0).getId() == checkedId) {
                    refundType = "1";
                } else {
                    refundType = "2";
                }

            }
        });
    }


    /**
     * A position inside mPhotoBeen opens a full-screen preview of all uploaded photos at that
     * index. Any later position opens the gallery once camera and storage read permission are
     * granted.
     */
    @Override
    public void onClick(int parentPosition, int position) {
        if (position <= mPhotoBeen.size() - 1) {
            ArrayList<String> pic = new ArrayList<>();
            for (PhotoBean bean : mPhotoBeen) {
                pic.add(bean.getUrl());
            }

            Intent intent = new Intent(this, PictureExternalPreviewActivity.class);
            intent.putExtra("previewSelectList", pic);
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Only the remaining slots can be picked: with 2 photos already
                            // uploaded, maxSelectNum is 3.
                            if (aBoolean) {
                                // 进入相册，多选，最多共5张
                                PictureSelector.create(ApplyRefundActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .maxSelectNum(5 - mPhotoBeen.size())
                                        .previewImage(true)
                                        .compressGrade(3)
                                        .isCamera(true)
                                        .isZoomAnim(true)
                                        .sizeMultiplier(0.5f)
                                        .setOutputCameraPath("/CustomPath")
                                        .enableCrop(false)
                                        .compress(true)
                                        .compressMode(1)
                                        .glideOverride(160, 160)
                                        .isGif(false)
                                        .freeStyleCropEnabled(false)
                                        .circleDimmedLayer(true)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .openClickSound(false)
                                        .selectionMedia(selectList)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);

                            } else {

                                showShortToast("您没有授权该权限，请在设置中打开授权");

                            }
                        }
                    });
        }
    }

    /**
     * Only refreshes the photo counter from mPhotoBeen's current size.
     */
    @Override
    public void onDelete() {
        mTvCurrentPos.setText(mPhotoBeen.size() + "");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_REQUEST is handled; other result and request codes
        // have no effect.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择

                        selectList = PictureSelector.obtainMultipleResult(data);

                        // Starts the upload chain: count holds the number picked, and the first
                        // file goes up, using the compressed copy when one exists. Example:
                        // picking 3 images sets count to 3 and uploads image 1.
                        count = selectList.size();
                        path = "";
                        if (selectList.get(0).isCompressed()) {
                            path = selectList.get(0).getCompressPath();
                        } else {
                            path = selectList.get(0).getPath();
                        }
                        startProgressDialog();
                        mPresenter.uploadFile(path);
                        break;

                }

                break;
        }
    }

    /**
     * Each success stores the first returned file id with the path just uploaded, drops that image
     * from selectList and uploads the next one. In the 3-image example, count goes 3, 2, 1, 0, and
     * only at 0 are the counter, the grid and the progress dialog updated.
     */
    @Override
    public void uploadFile(List<FileBean> bean) {


        mPhotoBeen.add(new PhotoBean(bean.get(0).getOid(), path));
        count--;
        selectList.remove(0);
        if (count != 0) {
            path = "";
            if (selectList.get(0).isCompressed()) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getPath();
            }
            mPresenter.uploadFile(path);
        } else {
            mTvCurrentPos.setText(mPhotoBeen.size() + "");
            evaluateAdapter.notifyDataSetChanged();
            stopLoading();

        }
    }

    /**
     * On failure, the counter and grid show the photos uploaded before the error, and the progress
     * dialog closes.
     */
    @Override
    public void uploadFileFail(String bean) {
        mTvCurrentPos.setText(mPhotoBeen.size() + "");
        evaluateAdapter.notifyDataSetChanged();
        stopLoading();
        showShortToast("网络开小差了，请重新上传");
    }


    @Override
    public void saveRefund(String bean) {
        showShortToast("申请成功");
        // Result code 12 tells the calling screen that a refund was submitted, before this screen
        // closes.
        setResult(12);
        onBackPressed();
    }

    /**
     * Reply to the reason fetch started by tapping the reason row.
     */
    @Override
    public void refundOrderReason(List<ReasonBean> bean) {
        if (pvCustomOptions == null) {
            initCustomOptionPicker(bean);
        }
        if (!pvCustomOptions.isShowing()) {
            CommonUtils.hideSoftInputFromWindow(ApplyRefundActivity.this, mEdRefundReason);
            pvCustomOptions.show();
        }
    }

    @Override
    public void orderRefundInfo(final OrderRefundInfo bean) {
        // Shows the order lines and the maximum refundable amount, adding the postage part when
        // the response includes one.
        mRefundAdapter.setNewData(bean.getOrderDetailList());
        if (TextUtils.isEmpty(bean.getPostage())) {
            mTvRefundCanMoney.setText("最多可退款" + getString(R.string.rmb) + bean.getUpToRefund());
        } else {
            mTvRefundCanMoney.setText("最多可退款" + getString(R.string.rmb) + bean.getUpToRefund() + "，含发货邮费" + getString(R.string.rmb) + bean.getPostage());
        }
        // Numeric input with a decimal point; the filter and the watcher below keep the text a
        // valid amount within the limit.
        mTvRefundMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 金额最多两位小数，首位输入"."时补成"0."
        mTvRefundMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." into an empty field inserts "0.". Once the existing text has a dot
                // followed by two characters (for example "12.50"), an insertion after the dot
                // with no selection is rejected. Returning null keeps the input unchanged.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String substring = dest.toString().substring(index);
                    if (substring.length() == 3 && dstart > index && dstart == dend) {
                        return "";
                    }
                }
                return null;

            }
        }});
        mTvRefundMoney.addTextChangedListener(new TextWatcher() {
            // Text as it was before the current edit, used to undo an edit that exceeds the
            // maximum.
            String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is skipped because Double.parseDouble would throw on it. Example:
                // with upToRefund "30", typing "5" after "3" gives 35, which exceeds the limit, so
                // the field goes back to "3" and the cursor moves to the end.
                if (!TextUtils.isEmpty(mTvRefundMoney.getText().toString()) && !".".equals(mTvRefundMoney.getText().toString())
                        && Double.parseDouble(mTvRefundMoney.getText().toString()) > Double.parseDouble(bean.getUpToRefund())) {

                    mTvRefundMoney.setText(before);
                    mTvRefundMoney.setSelection(mTvRefundMoney.getText().toString().length());
                }
            }
        });
    }

    /**
     * Loading and error callbacks from the presenter map onto the base activity's progress dialog
     * and short toast; the title argument is not used.
     */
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
}
