/*
 * Collects shop verification data: an address picked in LocationSetActivity, a door number, a
 * license number, and two photos (business license and shopfront). Each photo is picked with
 * PictureSelector and uploaded through the presenter. The isLicense flag records which photo is
 * being picked. It is set on tap, saved across recreation, and read both when the picker returns
 * and when the upload result arrives, so it decides which slot an upload fills. Upload URLs are
 * kept in licensePath and shopPath and submitted with the text fields on commit. Success stores a
 * certification status and opens the audit screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.IndentifyShopBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyShopContract;
import com.welmenix.fumamall.feature.my.model.IdentifyShopModel;
import com.welmenix.fumamall.feature.my.preseenter.IdentifyShopPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import com.luck.picture.lib.config.PictureConfig;

public class IndentifyShopActivity extends BaseActivity<IdentifyShopPresenter, IdentifyShopModel> implements IdentifyShopContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_door_num)
    EditText mEtDoorNum;
    @BindView(R.id.tv_look_license)
    TextView mTvLookLicense;
    @BindView(R.id.ll_upload_shop)
    LinearLayout mLlUploadShop;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_look_shop)
    TextView mTvLookShop;
    @BindView(R.id.ll_upload_liscense)
    LinearLayout mLlUploadLiscense;
    @BindView(R.id.et_license_num)
    EditText mEtLicenseNum;
    @BindView(R.id.rv_license)
    RoundedImageView mRvLicense;
    @BindView(R.id.rv_shop)
    RoundedImageView mRvShop;
    /**
     * Example-photo dialog, built lazily by initDialog and shared by both "look" buttons, which
     * refill its title, texts and image before showing it.
     */
    private Dialog mDialog;
    private ImageView mIvExample;
    private TextView mTvTitle;
    private TextView mTvTips;
    private TextView mTvContent;
    /**
     * Previous picks are passed back to the picker as its initial selection and replaced by each
     * new result.
     */
    private List<LocalMedia> selectShopList = new ArrayList<>();
    private List<LocalMedia> selectLicenseList = new ArrayList<>();
    private RxPermissions rxPermissions;
    private boolean isLicense;
    /**
     * Local file path of the most recent pick; after upload the preview is loaded from this path,
     * not from the returned URL.
     */
    private String path;
    /**
     * Server URLs from uploadFile; they stay null until the matching upload succeeds and are sent
     * as they are on commit.
     */
    private String shopPath;
    private String licensePath;
    /**
     * City from the location result, kept apart from the full address text shown in mTvAddress.
     */
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_shop_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        setup("门店信息", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rxPermissions = new RxPermissions(this);
        // On grant, the picker's cache directory is cleared; on refusal only a toast appears and
        // the screen stays usable.
        rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(IndentifyShopActivity.this);
                } else {
                    Toast.makeText(IndentifyShopActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the close icon is the only
     * way out. This method assigns the text and image fields, so it must run before they are used,
     * hence the null check at each call site.
     */
    public void initDialog() {
        mDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_liscense, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView mIvClose;
        mIvClose = view.findViewById(R.id.iv_close);
        mIvExample = view.findViewById(R.id.iv_example);
        mTvTips = view.findViewById(R.id.tv_tips);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.addContentView(view, layoutParams);
    }

    @OnClick({R.id.tv_address, R.id.tv_look_license, R.id.btn_commit, R.id.ll_upload_liscense, R.id.tv_look_shop, R.id.ll_upload_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Sends whatever is present, including null photo URLs or city when those steps
                // were skipped.
                mPresenter.shopAuth(licensePath, shopPath, mEtLicenseNum.getText().toString(), mTvAddress.getText().toString(), mEtDoorNum.getText().toString(), city);
                break;
            case R.id.tv_address:
                // Request code 10; onActivityResult reads the address only when the result code is
                // 20.
                startActivityForResult(new Intent(this, LocationSetActivity.class).putExtra("isShop", true), 10);
                break;
            case R.id.tv_look_license:
                if (mDialog == null)
                    initDialog();
                mTvTitle.setText("请按照示例图提交工商营业执照照片");
                mTvContent.setText("请确保证件");
                mTvTips.setText("边框完整，字体清晰，亮度均匀");
                mIvExample.setImageResource(R.mipmap.ic_license);
                mDialog.show();
                break;
            case R.id.ll_upload_liscense:
                // Set before the permission prompt so onActivityResult and uploadFile later route
                // the image to the license slot.
                isLicense = true;
                rxPermissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // The result comes back to onActivityResult under
                            // PictureConfig.CHOOSE_REQUEST.
                            PictureSelector.create(IndentifyShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 只选图片
                                    .theme(R.style.picture_default_style)// 主题样式设置
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 单选
                                    .previewImage(true)// 是否可预览图片
                                    .compressGrade(3)// luban压缩档次
                                    .isCamera(true)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                    .enableCrop(false)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .compressMode(1)// 压缩模式
                                    .glideOverride(160, 160)// glide 加载宽高
                                    .isGif(false)// 是否显示gif图片
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(selectLicenseList)// 是否传入已选图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        } else {
                            showShortToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
                break;
            case R.id.tv_look_shop:
                if (mDialog == null)
                    initDialog();
                mTvTitle.setText("请按照示例图提交门店照片");
                mTvContent.setText("请确保");
                mTvTips.setText("店铺门头边框完整，字体清晰，亮度均匀");
                mIvExample.setImageResource(R.mipmap.ic_shop);
                mDialog.show();
                break;
            case R.id.ll_upload_shop:
                // Set to false so the returned image fills the shopfront slot.
                isLicense = false;
                rxPermissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            PictureSelector.create(IndentifyShopActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 只选图片
                                    .theme(R.style.picture_default_style)// 主题样式设置
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 单选
                                    .previewImage(true)// 是否可预览图片
                                    .compressGrade(3)// luban压缩档次
                                    .isCamera(true)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                    .enableCrop(false)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .compressMode(1)// 压缩模式
                                    .glideOverride(160, 160)// glide 加载宽高
                                    .isGif(false)// 是否显示gif图片
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(selectShopList)// 是否传入已选图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        } else {
                            showShortToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be recreated while the picker is open; without it the
        // flag would reset to false and a license photo would land in the shop slot.
        outState.putBoolean("isLicense", isLicense);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value when the key is absent.
        isLicense = savedInstanceState.getBoolean("isLicense", isLicense);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (isLicense) {
                        // 图片选择结果回调
                        selectLicenseList = PictureSelector.obtainMultipleResult(data);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true

                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                        if (selectLicenseList.get(0).isCompressed()) {
                            path = selectLicenseList.get(0).getCompressPath();
                        } else if (selectLicenseList.get(0).isCut()) {
                            path = selectLicenseList.get(0).getCutPath();
                        } else {
                            path = selectLicenseList.get(0).getPath();
                        }

                    } else {
                        selectShopList = PictureSelector.obtainMultipleResult(data);
                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                        if (selectShopList.get(0).isCompressed()) {
                            path = selectShopList.get(0).getCompressPath();
                        } else if (selectShopList.get(0).isCut()) {
                            path = selectShopList.get(0).getCutPath();
                        } else {
                            path = selectShopList.get(0).getPath();
                        }
                    }
                    // Progress opened here is closed by uploadFile on success or by showErrorTip
                    // on failure.
                    startProgressDialog();
                    mPresenter.uploadFile(path);
                    break;
            }
        } else if (resultCode == 20 && requestCode == 10) {
            mTvAddress.setText(data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district") + data.getStringExtra("address"));
            city = data.getStringExtra("city");
        }
    }

    /**
     * Only the first returned file's URL is kept. isLicense picks the slot, and the hidden preview
     * is made visible on its first upload.
     */
    @Override
    public void uploadFile(List<FileBean> bean) {
        stopProgressDialog();
        if (isLicense) {
            licensePath = bean.get(0).getUrl();
            if (mRvLicense.getVisibility() == View.GONE) {
                mRvLicense.setVisibility(View.VISIBLE);
            }
            GlideApp.with(this)
                    .load(path)
                    .placeholder(R.mipmap.ic_default)
                    .into(mRvLicense);
        } else {
            if (mRvShop.getVisibility() == View.GONE) {
                mRvShop.setVisibility(View.VISIBLE);
            }
            shopPath = bean.get(0).getUrl();
            GlideApp.with(this)
                    .load(path)
                    .placeholder(R.mipmap.ic_default)
                    .into(mRvShop);
        }
    }

    @Override
    public void shopAuth(IndentifyShopBean bean) {
        // Stores the status "201" before leaving, so other screens reading UserSP see the new
        // value.
        UserSP.setShopCertificated(this, "201");
        // Opens the audit screen in shop mode and then closes this one.
        startActivity(new Intent(this, IndetifyAuditActivity.class).putExtra("isShop", true));
        onBackPressed();
    }

    @Override
    public void showLoading(String title) {
        // The title is ignored; the same progress dialog as for uploads is shown.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Closes any progress opened for an upload before showing the message as a toast.
        stopProgressDialog();
        showShortToast(msg);
    }
}
