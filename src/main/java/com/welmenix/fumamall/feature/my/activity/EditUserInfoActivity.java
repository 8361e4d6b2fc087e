/*
 * An Android screen that shows and edits the signed-in user's profile: avatar, nickname, sex,
 * birthday, location, and the state of personal and shop verification. On each resume it fills
 * labels from UserSP local storage, then the presenter's baseInfo request refreshes name, ID, shop
 * and invoice data from the answer. Each edit stores its pending value in a field and starts a
 * presenter request. The matching view callback (updateSex, updateBirthday, updateLocation,
 * updateHeadImg) writes that value to UserSP and to the label only when the request succeeds.
 * Avatar changes run as a chain: image picker, file upload, then head-image update.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.BaseInfoBean;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.feature.my.contract.UpdateInfoContract;
import com.welmenix.fumamall.feature.my.model.UpdateInfoModel;
import com.welmenix.fumamall.feature.my.preseenter.UpdateInfoPresneter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Serves as the view side of the update-info contract; BaseActivity supplies mPresenter and
 * mModel, and the presenter answers through the overridden callbacks below.
 */
public class EditUserInfoActivity extends BaseActivity<UpdateInfoPresneter, UpdateInfoModel> implements UpdateInfoContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_indetify)
    TextView mTvUserIndetify;
    @BindView(R.id.tv_check_indetify)
    TextView mTvCheckIndetify;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.ll_set_account)
    LinearLayout mLlSetAccount;
    @BindView(R.id.tv_driver)
    EditText mTvDriver;
    @BindView(R.id.tv_check_shop)
    TextView mTvCheckShop;
    @BindView(R.id.ll_reset_pwd)
    LinearLayout mLlResetPwd;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_set_address)
    LinearLayout mLlSetAddress;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.ll_choose_sex)
    LinearLayout mLlChooseSex;
    @BindView(R.id.tv_user_birth)
    TextView mTvUserBirth;
    @BindView(R.id.ll_choose_birth)
    LinearLayout mLlChooseBirth;
    @BindView(R.id.tv_invoice)
    TextView mTvInvoice;
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    /**
     * Created in initView and reused by the avatar click, so initView must have run before that
     * click is handled.
     */
    private RxPermissions rxPermissions;
    /**
     * Handed to the picker as the preselected media and replaced by the picker's result, so
     * reopening the picker starts from the last chosen image.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Built on the first sex click by initSexDialog and reused after that.
     */
    private Dialog mSexDialog;
    private TimePickerView pvTime;
    /**
     * Location text from the location screen, held until updateLocation confirms it and then saved
     * and shown.
     */
    private String address;
    /**
     * Local file of the last chosen avatar; it is uploaded and, after success, loaded into the
     * avatar view.
     */
    private String path;
    /**
     * Chosen birthday as yyyy-MM-dd, held until updateBirthday confirms it.
     */
    private String birthday;
    /**
     * Display text of the chosen sex, "男" or "女", held until updateSex turns it back into a code.
     */
    private String sex;
    /**
     * URL returned by the upload, stored to UserSP once the head-image update succeeds.
     */
    private String uploadPath;
    /**
     * Set from baseInfo and passed to the invoice screen; stays false until baseInfo has answered.
     */
    private boolean isInvoice;


    @Override
    public int getLayoutId() {
        return R.layout.act_edit_user_info;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the model it calls; every mPresenter
        // request in this class depends on this wiring.
        mPresenter.setVM(this, mModel);
    }

    /**
     * Builds the sex dialog with male, female and close options; a choice sends the server code
     * and keeps the matching text in sex before closing, so updateSex can apply it when the server
     * confirms.
     */
    public void initSexDialog() {
        mSexDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sex, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView mTvMan = view.findViewById(R.id.tv_man);
        TextView mTvWoMan = view.findViewById(R.id.tv_woman);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        // With both flags off the dialog closes only through the close icon or a choice.
        mSexDialog.setCancelable(false);
        mSexDialog.setCanceledOnTouchOutside(false);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexDialog.dismiss();
            }
        });

        mTvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code and text must stay paired, "1" with 男 and "2" with 女, because updateSex
                // maps the text back to a code by the same pairing.
                mPresenter.updateSex("1");
                sex = "男";
                mSexDialog.dismiss();
            }
        });
        mTvWoMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateSex("2");
                sex = "女";
                mSexDialog.dismiss();
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height makes the content span the dialog width at
        // its natural height.
        mSexDialog.addContentView(view, params);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from each sub-screen, so the stored values read below pick
        // up changes made there; baseInfo answers later and its callback overwrites the name, ID
        // and shop text set here.
        mPresenter.baseInfo();

        // With no stored avatar URL the default drawable is loaded; otherwise the URL loads with
        // the default as placeholder.
        if (TextUtils.isEmpty(UserSP.getPic_head(EditUserInfoActivity.this))) {
            GlideApp.with(EditUserInfoActivity.this).load(R.mipmap.ic_head_default).into(mIvHead);
        } else {
            GlideApp.with(EditUserInfoActivity.this).load(UserSP.getPic_head(EditUserInfoActivity.this)).placeholder(R.mipmap.ic_head_default).into(mIvHead);
        }

        if (TextUtils.isEmpty(UserSP.getBirthday(EditUserInfoActivity.this))) {
            mTvUserBirth.setText("请选择生日");
        } else {
            mTvUserBirth.setText(UserSP.getBirthday(EditUserInfoActivity.this));
        }

        // Stored sex codes: "0" shows the prompt, "1" male, "2" female; any other value leaves the
        // label unchanged.
        if ("0".equals(UserSP.getSex(EditUserInfoActivity.this))) {
            mTvUserSex.setText("请选择性别");
        } else if ("1".equals(UserSP.getSex(EditUserInfoActivity.this))) {
            mTvUserSex.setText("男");
        } else if ("2".equals(UserSP.getSex(EditUserInfoActivity.this))) {
            mTvUserSex.setText("女");
        }

        if (TextUtils.isEmpty(UserSP.getNickname(EditUserInfoActivity.this))) {
            mTvAccount.setText("未设置用户名");
        } else {
            mTvAccount.setText(UserSP.getNickname(EditUserInfoActivity.this));
        }

        if (TextUtils.isEmpty(UserSP.getAddressDetail(EditUserInfoActivity.this))) {
            mTvAddress.setText("未设置所在地");
        } else {
            mTvAddress.setText(UserSP.getAddressDetail(EditUserInfoActivity.this));
        }

        // Personal status "200" shows the verified label in green; "201", "401" and every other
        // value show orange labels and put status text in the name and ID fields instead of real
        // data.
        if ("200".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvCheckIndetify.setText("已认证");
            mTvCheckIndetify.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.green));
        } else if ("201".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvCheckIndetify.setText("审核中");
            mTvCheckIndetify.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvUserName.setText("信息认证中");
            mTvUserIndetify.setText("信息认证中");
        } else if ("401".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvCheckIndetify.setText("重新认证");
            mTvCheckIndetify.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvUserName.setText("信息认证失败");
            mTvUserIndetify.setText("信息认证失败");
        } else {
            mTvCheckIndetify.setText("立即认证");
            mTvCheckIndetify.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvUserName.setText("您还未认证姓名");
            mTvUserIndetify.setText("您还未认证身份证号");
        }

        // Shop status uses the same codes; the shop field is filled with the shop address only
        // later by baseInfo, and only for "200".
        if ("200".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvCheckShop.setText("已认证");
            mTvCheckShop.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.green));
        } else if ("201".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvCheckShop.setText("审核中");
            mTvCheckShop.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvDriver.setText("门店认证中");

        } else if ("401".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvCheckShop.setText("重新认证");
            mTvCheckShop.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvDriver.setText("门店认证未通过");

        } else {
            mTvCheckShop.setText("立即认证");
            mTvCheckShop.setTextColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.orange));
            mTvDriver.setText("您还未认证门店");
        }
    }

    @Override
    public void initView() {
        // Sets the title and a back icon whose click behaves like the system back button.
        setup("个人资料编辑", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rxPermissions = new RxPermissions(this);
        // Asks for storage access at start; when granted the picker's cache folder is cleared, and
        // when refused a toast explains the missing permission.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(EditUserInfoActivity.this);
                } else {
                    Toast.makeText(EditUserInfoActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.ll_choose_birth, R.id.ll_set_account, R.id.ll_head, R.id.ll_reset_pwd, R.id.tv_invoice,
            R.id.ll_set_address, R.id.tv_check_indetify, R.id.tv_check_shop, R.id.tv_bind, R.id.ll_choose_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // RxPermissions emits true only if both camera and read-storage are granted;
                // otherwise a toast asks the user to enable them in settings.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Single-image mode with circular crop and compression; the chosen
                            // file comes back in onActivityResult under
                            // PictureConfig.CHOOSE_REQUEST.
                            PictureSelector.create(EditUserInfoActivity.this)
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
                                    .enableCrop(true)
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

                break;
            case R.id.tv_check_indetify:
                // Target follows the stored status: "200" opens the success screen, "201" the
                // audit screen, and anything else, "401" included, the form for submitting again.
                if ("200".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
                    startActivity(IndetifySuccessActivity.class);
                } else if ("201".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
                    startActivity(IndetifyAuditActivity.class);

                } else {
                    startActivity(IndetifyActivity.class);
                }

                break;
            case R.id.tv_check_shop:
                if ("200".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
                    // The shop path reuses the success and audit screens with the extra "isShop"
                    // set to true; other states open the shop form.
                    startActivity(new Intent(EditUserInfoActivity.this, IndetifySuccessActivity.class).putExtra("isShop", true));
                } else if ("201".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
                    startActivity(new Intent(EditUserInfoActivity.this, IndetifyAuditActivity.class).putExtra("isShop", true));

                } else {
                    startActivity(IndentifyShopActivity.class);

                }
                break;
            case R.id.ll_set_account:
                startActivity(NameSettingActivity.class);
                break;
            case R.id.ll_reset_pwd:
                startActivity(PwdSettingActivity.class);
                break;
            case R.id.ll_set_address:
                // Request code 10 is the one onActivityResult checks, together with result code
                // 20, to read the chosen location.
                startActivityForResult(LocationSetActivity.class, 10);

                break;
            case R.id.ll_choose_sex:
                // Created once; the isShowing check stops a second show on a quick double click.
                if (mSexDialog == null) {
                    initSexDialog();
                }
                if (!mSexDialog.isShowing()) {
                    mSexDialog.show();
                }
                break;
            case R.id.ll_choose_birth:
                // The picker is built on first use and reused, so its range is fixed at the first
                // birthday click.
                if (pvTime == null) {
                    initTime();
                }
                pvTime.show();
                break;
            case R.id.tv_invoice:
                // Passes the current isInvoice, which is false if baseInfo has not answered yet.
                startActivity(new Intent(EditUserInfoActivity.this, InvoiceManagerActivity.class).putExtra("isInvoice", isInvoice));
                break;
            case R.id.tv_bind:
                startActivity(EditThridActivity.class);
                break;

        }
    }

    /**
     * Builds a year-month-day picker limited from startDate to today and opened at today; on
     * confirm the date goes to the presenter as yyyy-MM-dd and the same text is kept in birthday
     * for updateBirthday.
     */
    public void initTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both calls use the same pattern, so the value sent and the value later stored
                // and shown match.
                mPresenter.updateBirthday(CommonUtils.dateToStrLong(date, "yyyy-MM-dd"));
                birthday = CommonUtils.dateToStrLong(date, "yyyy-MM-dd");
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(14)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("选择生日")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.hint_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(EditUserInfoActivity.this, R.color.hint_color))//取消按钮文字颜色
                .setTitleColor(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的单位
                .build();
    }


    @Override
    public void updateBirthday(String bean) {
        // Runs after the server accepts the birthday; persists the held value and shows it.
        showShortToast("生日修改成功");
        UserSP.setBir(EditUserInfoActivity.this, birthday);
        mTvUserBirth.setText(birthday);
    }

    @Override
    public void updateLocation(String bean) {
        // The success text goes through showErrorTip, which also stops any progress dialog before
        // the toast.
        showErrorTip("所在地修改成功");
        UserSP.setAddressDetail(EditUserInfoActivity.this, address);
        mTvAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result paths: RESULT_OK from the picker, or result code 20 with request code 10 from
        // the location screen; other pairs are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Prefers the cropped file, then the compressed one, then the original; with
                    // crop and compress both on, isCut is true and the cut path wins.
                    if (selectList.get(0).isCut()) {
                        //裁剪后
                        path = selectList.get(0).getCutPath();
                    } else if (selectList.get(0).isCompressed()) {
                        //压缩后
                        path = selectList.get(0).getCompressPath();
                    } else {
                        path = selectList.get(0).getPath();
                    }
                    // The progress dialog stays up until updateHeadImg or showErrorTip stops it.
                    startProgressDialog();
                    mPresenter.uploadFile(path);
                    break;
            }
        } else if (resultCode == 20) {
            if (requestCode == 10) {
                // Only the detail address is kept for display; province, city and district go only
                // to the presenter.
                address = data.getStringExtra("address");
                mPresenter.updateLocation(data.getStringExtra("province"), data.getStringExtra("city"),
                        data.getStringExtra("district"), address);
            }
        }

    }

    @Override
    public void updateSex(String bean) {
        showShortToast("性别修改成功");
        // Any text other than 男 is stored as code "2".
        UserSP.setSex(EditUserInfoActivity.this, "男".equals(sex) ? "1" : "2");
        mTvUserSex.setText(sex);
    }

    @Override
    public void updateHeadImg(String bean) {
        // Final step of the avatar chain: persists the uploaded URL and shows the local file that
        // was uploaded.
        stopProgressDialog();
        UserSP.setHeadimgurl(EditUserInfoActivity.this, uploadPath);
        GlideApp.with(EditUserInfoActivity.this).load(path).placeholder(R.mipmap.ic_head_default).into(mIvHead);
    }

    @Override
    public void uploadFile(List<FileBean> bean) {
        // Uses the first returned file; its URL is kept for updateHeadImg and sent as the new head
        // image, starting the second request of the chain.
        uploadPath = bean.get(0).getUrl();
        mPresenter.updateHeadImg(bean.get(0).getUrl());
    }

    @Override
    public void baseInfo(BaseInfoBean bean) {
        // Real name and ID are shown only for status "200"; other states repeat the status texts
        // set in onResume.
        if ("200".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvUserName.setText(StringUtils.getValue(bean.getRealName()));
            mTvUserIndetify.setText(StringUtils.getValue(bean.getIdcard()));
        } else if ("201".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvUserName.setText("信息认证中");
            mTvUserIndetify.setText("信息认证中");
        } else if ("401".equals(UserSP.getPersonCertificated(EditUserInfoActivity.this))) {
            mTvUserName.setText("信息认证失败");
            mTvUserIndetify.setText("信息认证失败");
        } else {
            mTvUserName.setText("您还未认证姓名");
            mTvUserIndetify.setText("您还未认证身份证号");
        }

        if ("200".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvDriver.setText(StringUtils.getValue(bean.getShopAddress()));
        } else if ("201".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvDriver.setText("门店认证中");

        } else if ("401".equals(UserSP.getShopCertificated(EditUserInfoActivity.this))) {
            mTvDriver.setText("门店认证未通过");

        } else {
            mTvDriver.setText("您还未认证门店");
        }
        // Stored for the invoice click so the invoice screen opens in the matching mode.
        isInvoice = bean.isIsInvoice();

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
        // Any message ends the progress dialog first, so a failed upload or update does not leave
        // it showing.
        stopProgressDialog();

        showShortToast(msg);
    }

}
