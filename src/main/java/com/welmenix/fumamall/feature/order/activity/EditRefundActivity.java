/*
 * Runs the screen for editing an existing refund request: it loads the saved request, lets the
 * user change the refund fields and photos, and resubmits it. initView asks the presenter for the
 * refund info keyed by the intent's "id" extra, and the orderRefundInfo callback fills the form
 * and installs the amount filter and watcher. The reason picker is built only after the presenter
 * returns reasons, while the goods-status picker is built locally on first tap. Chosen images are
 * uploaded one at a time, with each upload callback starting the next, and submit sends the
 * comma-joined ids of the uploaded photos.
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
import android.widget.RadioButton;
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
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 申请退款
 */

public class EditRefundActivity extends BaseActivity<SaveRefundPresenter, SaveRefundModel> implements EvaluatePicAdapter.onPicItemClick,SaveRefundContract.view {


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
     * Stays null until the reason list arrives from the presenter; the reason row's click handler
     * treats null as "fetch reasons first".
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Created on the first tap of the goods-status row and reused afterwards.
     */
    private OptionsPickerView pvStatusOptions;
    /**
     * Backing list handed to RefundAdapter; orderRefundInfo later replaces the adapter data
     * through setNewData.
     */
    private List<OrderListBean.OrderDetailListEntity> mOrderDetailListEntities;
    private RefundAdapter mRefundAdapter;
    /**
     * Photos already uploaded, each holding a server id and a local or remote url; shared by the
     * grid adapter, the preview, submit and the picker's 5-image cap.
     */
    private List<PhotoBean> mPhotoBeen;
    private EvaluatePicAdapter evaluateAdapter;
    private RxPermissions rxPermissions;
    private int state;
    /**
     * Queue of picked images still waiting to upload; the head is uploaded and then removed in
     * uploadFile.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Number of images left in the current upload batch; when it reaches 0 the batch is finished.
     */
    private int count = 0;
    /**
     * "1" when the first radio button is checked and "2" for any other, as set by the radio group
     * listener.
     */
    private String refundType = "1";
    /**
     * "0" means no goods status has been chosen yet, which blocks submit.
     */
    private String statusType = "0";// 1 已收到 2 未收到
    /**
     * Picker data for refund reasons; it is filled once, because the picker is only built while
     * pvCustomOptions is null.
     */
    private List<ReasonBean> cardItem = new ArrayList<>();
    private List<CancelReasonBean> cardStatus = new ArrayList<>();
    private String orderId;// 订单Id
    private String orderDetailId;// 订单详情ID

    @Override
    public int getLayoutId() {
        return R.layout.act_apply_refund;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the model, so presenter results arrive
        // in the SaveRefundContract.view callbacks below.
        mPresenter.setVM(this, mModel);

    }


    /**
     * 退款原因选择器
     */
    private void initCustomOptionPicker(List<ReasonBean> bean) {

        // Only the first picker level is used: options1 indexes cardItem, and that entry's text
        // becomes the shown reason, which submit later sends.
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
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which fires the selection listener, and then dismisses; cancel dismisses
                        // and leaves the current reason as it is.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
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

        // Must run after build so that setPicker receives the filled list.
        cardItem.addAll(bean);
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    /**
     * 退货商品情况
     */
    private void initStatusPicker() {
        pvStatusOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardStatus.get(options1).getPickerViewText();
                // Maps the index to the status code: "已收到货" at index 0 gives "1", and "未收到货" at
                // index 1 gives "2".
                statusType = (options1 + 1) + "";
                mTvGoodsStatus.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_cancel, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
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
        // The order of these two adds decides the codes derived from options1, so it must stay
        // received first, then not received.
        cardStatus.add(new CancelReasonBean("已收到货"));
        cardStatus.add(new CancelReasonBean("未收到货"));
        pvStatusOptions.setPicker(cardStatus);//添加数据

    }


    @Override
    public void initView() {
        // Sets the toolbar title and makes the back icon act like the system back.
        setup("退款", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Asks for write storage; if granted, the picture library's cache directory is cleared,
        // otherwise a toast explains that the permission is needed.
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //用户同意授权
                            PictureFileUtils.deleteCacheDirFile(EditRefundActivity.this);
                        } else {
                            Toast.makeText(EditRefundActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Loads the saved refund for the order id passed in the intent; the answer arrives in
        // orderRefundInfo.
        mPresenter.orderRefundInfo("", "", getIntent().getStringExtra("id"));
        mOrderDetailListEntities = new ArrayList<>();
        mRefundAdapter = new RefundAdapter(mOrderDetailListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRefundAdapter);
        mPhotoBeen = new ArrayList<>();
        // Passes this activity as the item-click listener, so taps on the grid reach onClick and
        // deletions reach onDelete.
        evaluateAdapter = new EvaluatePicAdapter(0, mPhotoBeen, this);
        // Five columns, matching the cap of 5 photos that the picker enforces.
        mRecycleviewPic.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecycleviewPic.setAdapter(evaluateAdapter);
    }

    @Override
    public void initEvent() {

        // 点击提交
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (amount, reason, goods status), and only the first failure
                // is shown as a toast.
                if (TextUtils.isEmpty(mTvRefundMoney.getText().toString())) {
                    showErrorTip("请输入退款金额");
                } else if (TextUtils.isEmpty(mTvRefundReason.getText().toString())) {
                    showErrorTip("请选择退款原因");
                } else if ("0".equals(statusType)) {
                    showErrorTip("请选择货物状态");

                } else{
                    // Joins the photo ids with commas: ids 7 and 9 give "7,9," and the trailing
                    // comma is then cut to "7,9"; with no photos the value stays "".
                    String s = "";
                    for(PhotoBean photo:mPhotoBeen){
                        s = s + photo.getId()+",";
                    }
                    if(!TextUtils.isEmpty(s))
                        s = s.substring(0,s.length()-1);
                    // Passes the intent's "id" and "again" extras through unchanged; success comes
                    // back in saveRefund.
                    mPresenter.saveRefund(
                            "",
                            "",
                            mTvRefundMoney.getText().toString(),
                            refundType,
                            mTvRefundReason.getText().toString(),
                            mEdRefundReason.getText().toString(),
                            statusType,
                            s,
                            getIntent().getStringExtra("id"),
                            getIntent().getStringExtra("again")
                    );
                }
            }
        });

        mLlRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap there is no picker yet, so reasons are requested and the
                // refundOrderReason callback builds and shows the picker.
                if (pvCustomOptions == null) {
                    mPresenter.refundOrderReason();
                    return;
                }
                // Prevents showing the picker again while it is already open.
                if (pvCustomOptions.isShowing())
                    return;
                // Closes the keyboard opened by the description field before the picker appears.
                CommonUtils.hideSoftInputFromWindow(EditRefundActivity.this, mEdRefundReason);
                pvCustomOptions.show();
            }
        });

        mLlGoodsStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the reason picker, this one needs no server data, so it is built and
                // shown in the same tap.
                if (pvStatusOptions == null) {
                    initStatusPicker();
                }
                if (pvStatusOptions.isShowing())
                    return;
                CommonUtils.hideSoftInputFromWindow(EditRefundActivity.this, mEdRefundReason);
                pvStatusOptions.show();
            }
        });

        mRgRefundType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Depends on the child order in the layout: the first child means refund type "1".
                if (group.getChildAt(0).getId() == checkedId) {
                    refundType = "1";
                } else {
                    refundType = "2";
                }
            }
        });
    }

    @Override
    public void onClick(int parPosition, int position) {
        if (position <= mPhotoBeen.size() - 1) {
            ArrayList<String> pic = new ArrayList<>();
            for (PhotoBean bean : mPhotoBeen) {
                pic.add(bean.getUrl());
            }
            Intent intent = new Intent(this, PictureExternalPreviewActivity.class);
            // Sends every photo url and the tapped index, so the preview can page through all
            // photos.
            intent.putExtra("previewSelectList", pic);
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            // Requests camera and read storage together; the picker opens only when the granted
            // flag is true, otherwise a toast points to settings.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                PictureSelector.create(EditRefundActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .maxSelectNum(5-mPhotoBeen.size())
                                        .previewImage(true)
                                        .compressGrade(3)
                                        .isCamera(true)
                                        .isZoomAnim(true)
                                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(true)// 是否圆形裁剪
                                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .selectionMedia(selectList)// 是否传入已选图片
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            } else {
                                showShortToast("您没有授权该权限，请在设置中打开授权");
                            }
                        }
                    });

        }
    }

    @Override
    public void onDelete() {
        mTvCurrentPos.setText(mPhotoBeen.size() + "");
    }

    /**
     * Path of the image currently being uploaded; uploadFile pairs the returned id with it, so
     * only one upload is in flight at a time.
     */
    private String path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled pick leaves the photos
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    count = selectList.size();
                    path = "";
                    if (selectList.get(0).isCompressed()) {
                        path = selectList.get(0).getCompressPath();
                    } else {
                        path = selectList.get(0).getPath();
                    }
                    // The progress dialog stays open for the whole batch and is closed by the last
                    // success or by uploadFileFail.
                    startProgressDialog();
                    mPresenter.uploadFile(path );
                    break;
            }
        }
    }

    @Override
    public void uploadFile(List<FileBean> bean) {

        // 逐张上传所选图片
        mPhotoBeen.add(new PhotoBean(bean.get(0).getOid(), path));
        count = count - 1;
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

    @Override
    public void uploadFileFail(String bean) {
        mTvCurrentPos.setText(mPhotoBeen.size() + "");
        evaluateAdapter.notifyDataSetChanged();
        stopLoading();
        showShortToast("网络开小差了，请重新上传");
    }


    @Override
    public void saveRefund(String bean) {
        showShortToast("操作成功");
        setResult(10);
        onBackPressed();
    }

    @Override
    public void refundOrderReason(List<ReasonBean> bean) {

        // The first response builds the picker; later calls reuse the existing picker, and the new
        // list is not applied.
        if (pvCustomOptions == null) {
            initCustomOptionPicker(bean);
        }
        if (pvCustomOptions.isShowing())
            return;
        CommonUtils.hideSoftInputFromWindow(EditRefundActivity.this, mEdRefundReason);
        pvCustomOptions.show();
    }

    @Override
    public void orderRefundInfo(final OrderRefundInfo bean) {
        // Fills the form from the saved refund so the user edits the earlier values instead of
        // starting empty.
        mTvRefundMoney.setText(bean.getRefundView().getRefundPrice());
        mTvRefundReason.setText(bean.getRefundView().getRefundCause());
        mEdRefundReason.setText(StringUtils.getValue(bean.getRefundView().getRefundInfo()));
        // Moves the cursor to the end of the description; StringUtils.getValue is used for both
        // the text and the length so they agree.
        mEdRefundReason.setSelection(StringUtils.getValue(bean.getRefundView().getRefundInfo()).length());
        mPhotoBeen.clear();
        // Server photos replace the local list, so the counter and the remaining 5-image allowance
        // count them.
        mPhotoBeen.addAll(bean.getRefundView().getPicList());
        evaluateAdapter.notifyDataSetChanged();
        // The saved type and cargo codes override the defaults; any cargo code other than "1" is
        // shown as not received.
        refundType = bean.getRefundView().getRefundType();
        statusType = bean.getRefundView().getCargoType();
        mTvCurrentPos.setText(bean.getRefundView().getPicList().size() + "");
        // Any refund type other than "1" checks the second radio button.
        if("1".equals(refundType)){
            ((RadioButton) mRgRefundType.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) mRgRefundType.getChildAt(1)).setChecked(true);
        }
        if("1".equals(statusType)){
            mTvGoodsStatus.setText("已收到货");
        } else {
            mTvGoodsStatus.setText("未收到货");
        }

        // Shows the order lines covered by this refund.
        mRefundAdapter.setNewData(bean.getOrderDetailList());
        // The limit text includes postage only when the server sends a postage value, for example
        // upToRefund "100" with postage "8" appends the postage part after the 100.
        if (TextUtils.isEmpty(bean.getPostage())) {
            mTvRefundCanMoney.setText("最多可退款" + getString(R.string.rmb) + bean.getUpToRefund());
        } else {
            mTvRefundCanMoney.setText("最多可退款" + getString(R.string.rmb) + bean.getUpToRefund() + "，含发货邮费" + getString(R.string.rmb) + bean.getPostage());
        }

        // Restricts the keyboard to digits and a decimal point.
        mTvRefundMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 限制金额最多两位小数，首位输入"."时补为"0."
        mTvRefundMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone "." typed into an empty box becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Measures from the dot: "12.34" gives ".34", length 3, and an insertion after
                // the dot with no selection is dropped; "12.3" gives ".3" and passes.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String substring = dest.toString().substring(index);
                    int length = substring.length();
                    if (length == 3 && dstart > index && dstart == dend) {
                        return "";
                    }
                }

                return null;
            }
        }});

        // 超过最多可退金额时恢复为修改前的内容
        mTvRefundMoney.addTextChangedListener(new TextWatcher() {
            String before;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                before = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The empty and lone-dot checks make sure parseDouble only gets text that reads as
                // a number.
                if (!TextUtils.isEmpty(mTvRefundMoney.getText().toString()) && !".".equals(mTvRefundMoney.getText().toString())
                        && Double.parseDouble(mTvRefundMoney.getText().toString())>
                        Double.parseDouble(bean.getUpToRefund())) {
                    mTvRefundMoney.setText(before);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // restored amount.
                    mTvRefundMoney.setSelection(mTvRefundMoney.getText().toString().length());
                }
            }
        });

    }

    @Override
    public void showLoading(String title) {
        // The title argument is ignored; the shared progress dialog is shown.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Used both for the submit validation messages and for presenter errors, shown as short
        // toasts.
        showShortToast(msg);
    }
}
