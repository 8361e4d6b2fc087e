/*
 * Collects the front and back photos of an ID card plus a name and ID number, and submits them for
 * person authentication through the presenter. Tapping either photo area requests camera and
 * storage permission, opens a single-image picker, and onActivityResult uploads the chosen local
 * file. The uploadFile callback then stores the returned server URL in frontPath or backPath and
 * shows a preview. The isFront flag is the shared state that ties each tap to its result and its
 * upload callback, and it is saved across recreation. When personAuth succeeds, a local status is
 * stored and the audit screen opens.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.IdentifyContract;
import com.welmenix.fumamall.feature.my.model.IdentifyModel;
import com.welmenix.fumamall.feature.my.preseenter.IdentifyPresenter;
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

public class IndetifyActivity extends BaseActivity<IdentifyPresenter,IdentifyModel> implements IdentifyContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_indetify_front)
    RoundedImageView mIvIndetifyFront;
    @BindView(R.id.ll_upload_front)
    LinearLayout mLlUploadFront;
    @BindView(R.id.iv_indetify_reverse)
    RoundedImageView mIvIndetifyReverse;
    @BindView(R.id.ll_upload_reverse)
    LinearLayout mLlUploadReverse;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_indetify)
    TextView mEtIndetify;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    //=============以下是图片选择
    private List<LocalMedia> selectFrontList = new ArrayList<>();    //正面(地址)
    /**
     * Both lists are passed to selectionMedia so the picker reopens with the earlier pick marked.
     * Each is replaced by the picker's result in onActivityResult.
     */
    private List<LocalMedia> selectBackList = new ArrayList<>();    //反面(地址)
    /**
     * Server URLs returned by the upload, not local file paths; each stays null until that side's
     * upload succeeds and is passed as-is to personAuth.
     */
    private String backPath;
    private String frontPath;
    /**
     * Local file of the most recent pick, for either side; it is uploaded and later loaded by
     * Glide as the preview when the upload callback arrives.
     */
    private String path;
    private RxPermissions rxPermissions;
    /**
     * True while the pending pick and upload belong to the front photo, false for the back; read
     * in onActivityResult and uploadFile.
     */
    private boolean isFront;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indetify;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; the presenter reports back through
        // uploadFile, personAuth, showLoading, stopLoading and showErrorTip.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        setup("身份认证", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Kept in a field because both photo click handlers reuse it, so initView must run before
        // any tap.
        rxPermissions = new RxPermissions(this);

        // With storage write granted, the picture library's cache files are deleted; when refused,
        // only a toast is shown and the screen still works.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(IndetifyActivity.this);
                        } else {
                            Toast.makeText(IndetifyActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.btn_commit, R.id.ll_upload_front, R.id.ll_upload_reverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Sends the current values; a side whose upload has not completed is passed as
                // null.
                mPresenter.personAuth(frontPath,backPath,mEtName.getText().toString(),mEtIndetify.getText().toString());
                break;
            case R.id.ll_upload_front:
                // Set before the permission request because the picker result and the later upload
                // callback both read it to decide which side they belong to.
                isFront = true;
                // RxPermissions emits a single true only when every requested permission is
                // granted, and false otherwise.
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Single-image picker with a camera option, four grid columns,
                                    // compression on, no crop and no GIFs, so the result list
                                    // holds one item whose compressed path is normally set.
                                    PictureSelector.create(IndetifyActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_default_style)
                                            .imageSpanCount(4)
                                            .selectionMode(PictureConfig.SINGLE)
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
                                            .openClickSound(false)
                                            .selectionMedia(selectFrontList)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    showShortToast("您没有授权该权限，请在设置中打开授权");
                                }
                            }
                        });
                break;
            case R.id.ll_upload_reverse:
                // Same flow as the front side, but with the back list and isFront false.
                isFront = false;
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureSelector.create(IndetifyActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_default_style)
                                            .imageSpanCount(4)
                                            .selectionMode(PictureConfig.SINGLE)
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
                                            .openClickSound(false)
                                            .selectionMedia(selectBackList)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    showShortToast("您没有授权该权限，请在设置中打开授权");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker is another activity; if this one is recreated meanwhile, the restored flag
        // still routes the result to the right side.
        outState.putBoolean("isFront", isFront);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current field value when the key is absent.
        isFront = savedInstanceState.getBoolean("isFront", isFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (result not OK) leaves lists, paths and previews unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (isFront) {
                        // Path priority is compressed file, then cropped file, then original; with
                        // compress(true) and crop disabled, the compressed path is normally used.
                        selectFrontList = PictureSelector.obtainMultipleResult(data);
                        if (selectFrontList.get(0).isCompressed()) {
                            path = selectFrontList.get(0).getCompressPath();
                        } else {
                            if (selectFrontList.get(0).isCut()) {
                                path = selectFrontList.get(0).getCutPath();
                            } else {
                                path = selectFrontList.get(0).getPath();
                            }
                        }
                    } else {
                        selectBackList = PictureSelector.obtainMultipleResult(data);
                        if (selectBackList.get(0).isCompressed()) {
                            path = selectBackList.get(0).getCompressPath();
                        } else {
                            if (selectBackList.get(0).isCut()) {
                                path = selectBackList.get(0).getCutPath();
                            } else {
                                path = selectBackList.get(0).getPath();
                            }
                        }
                    }


                    // The dialog stays up until uploadFile or showErrorTip stops it.
                    startProgressDialog();
                    mPresenter.uploadFile(path);
                    break;
            }
        }
    }

    @Override
    public void uploadFile(List<FileBean> bean) {
        // Only the first returned FileBean's URL is kept; the preview loads the local path, not
        // that URL.
        stopProgressDialog();
        if (isFront) {
            frontPath = bean.get(0).getUrl();
            // The preview view is made visible on its first successful upload and stays visible
            // afterwards.
            if (mIvIndetifyFront.getVisibility() == View.GONE) {
                mIvIndetifyFront.setVisibility(View.VISIBLE);
            }
            GlideApp.with(this).load(path).placeholder(R.mipmap.ic_default).into(mIvIndetifyFront);
        } else {
            if (mIvIndetifyReverse.getVisibility() == View.GONE) {
                mIvIndetifyReverse.setVisibility(View.VISIBLE);
            }
            backPath = bean.get(0).getUrl();
            GlideApp.with(this).load(path).placeholder(R.mipmap.ic_default).into(mIvIndetifyReverse);
        }
    }

    @Override
    public void personAuth(String bean) {
        // Stores the status value "201" through UserSP, opens the audit screen, then leaves this
        // screen through onBackPressed.
        UserSP.setPersonCertificated(this,"201");
        startActivity(IndetifyAuditActivity.class);
        onBackPressed();
    }

    @Override
    public void showLoading(String title) {
        // The title argument is ignored; only the shared progress dialog is shown.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Stopping the dialog first keeps a failed upload or submit from leaving it on screen.
        stopProgressDialog();
        showShortToast(msg);
    }
}
