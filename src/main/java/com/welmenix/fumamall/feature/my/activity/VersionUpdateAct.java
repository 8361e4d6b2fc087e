/*
 * Shows the installed version name and lets the user check the server for a newer release through
 * VersionPresenter. The first tap on the check button asks the presenter for version data. The
 * presenter replies through getVersion, which caches the response and opens an update dialog if
 * the server version compares higher. Later taps reuse the cached response and build the same
 * dialog without a new request. Choosing update starts UpdataService with the download url and
 * version. A forced update hides the ways to close the dialog and keeps it open after update is
 * tapped.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.VersionResponse;
import com.welmenix.fumamall.feature.home.contract.VersionContract;
import com.welmenix.fumamall.feature.home.model.VersionModel;
import com.welmenix.fumamall.feature.home.presenter.VersionPresenter;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UpdataService;
import com.welmenix.fumamall.utils.VersionUtil;

public class VersionUpdateAct extends BaseActivity<VersionPresenter, VersionModel> implements VersionContract.view {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Installed version name read in initView; it stays null if the package lookup throws.
     */
    private String version;
    /**
     * Cached server answer, null until getVersion receives a non-null response. Whether it is set
     * decides if a tap fetches from the server or compares.
     */
    private VersionResponse mVersionResponse;

    @Override
    public int getLayoutId() {
        return R.layout.act_version_update;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        setup("版本更新", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The single handler opens VersionListActivity for any menu item tapped; returning false
        // reports the click as not consumed.
        mToolbar.inflateMenu(R.menu.menu_update);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(VersionListActivity.class);
                return false;
            }
        });

        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            info = manager.getPackageInfo(getPackageName(), 0);
            version =
                    info.versionName;

            mTvVersion.setText("示例应用V" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVersionResponse == null) {
                    //尚无版本信息，从网络上拿数据
                    mPresenter.getVersion();
                } else {
                    // Only a compareVersion result of exactly 1 opens the dialog. Any other result
                    // is reported through showErrorTip, which here shows a short toast.
                    if (VersionUtil.compareVersion(mVersionResponse.getVersion(), version) == 1) {
                        View v = LayoutInflater.from(VersionUpdateAct.this).inflate(R.layout.dialog_update, null, false);
                        final TextView tvTitle = v.findViewById(R.id.tv_version_title);
                        final TextView tvContent = v.findViewById(R.id.tv_version_content);
                        final Button btnCancel = v.findViewById(R.id.btn_cancel);
                        Button btnUpdate = v.findViewById(R.id.btn_update);
                        ImageView mIvDelete = v.findViewById(R.id.iv_delete);

                        // For a forced update both the cancel button and the close icon are
                        // hidden. Together with the non-cancelable dialog below, this leaves no
                        // way to dismiss it.
                        if (mVersionResponse.isIsForce()) {
                            btnCancel.setVisibility(View.GONE);
                            mIvDelete.setVisibility(View.GONE);
                        }
                        final Dialog dialog = new Dialog(VersionUpdateAct.this, R.style.dialog);
                        // Back presses and outside touches cannot close the dialog. Only the close
                        // icon, the cancel button or a non-forced update tap dismiss it.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // MATCH_PARENT width stretches the inflated layout across the dialog,
                        // while its height follows the content.
                        dialog.addContentView(v, params);
                        tvTitle.setText(StringUtils.getValue(mVersionResponse.getTitle()));
                        tvContent.setText(StringUtils.getValue(mVersionResponse.getContent()));
                        mIvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btnUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The service receives the download address and target version as
                                // the url and version extras.
                                Intent intent = new Intent(VersionUpdateAct.this, UpdataService.class);
                                intent.putExtra("url", mVersionResponse.getDownUrl());
                                intent.putExtra("version", mVersionResponse.getVersion());
                                startService(intent);
                                // A forced update leaves the dialog showing after the service
                                // starts, so the user stays blocked on it.
                                if (!mVersionResponse.isIsForce()) {
                                    dialog.dismiss();
                                }

                            }
                        });
                        dialog.show();
                    } else {
                        // showErrorTip only shows a toast here, so it is reused for the up-to-date
                        // message.
                        showErrorTip("当前是最新版本");
                    }

                }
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
    public void getVersion(VersionResponse response) {
        // A null response changes nothing, so mVersionResponse stays null and the next tap
        // requests the data again.
        if (response != null) {
            mVersionResponse = response;
            //获取数据，与本地版本号进行比对，根据结果进行相应的处理
            //获取包管理者
            PackageManager manager = getPackageManager();
            try {
                //根据包名获取PackageInfo对象
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                // This local shadows the version field and is read again from the package manager.
                String version = info.versionName;
                //若服务器的版本号高于本地版本号，提示用户更新
                if (VersionUtil.compareVersion(response.getVersion(), version) == 1) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_update, null, false);
                    final TextView tvTitle = v.findViewById(R.id.tv_version_title);
                    final TextView tvContent = v.findViewById(R.id.tv_version_content);
                    final Button btnCancel = v.findViewById(R.id.btn_cancel);
                    Button btnUpdate = v.findViewById(R.id.btn_update);
                    ImageView mIvDelete = v.findViewById(R.id.iv_delete);

                    if (response.isIsForce()) {
                        btnCancel.setVisibility(View.GONE);
                        mIvDelete.setVisibility(View.GONE);
                    }
                    // Same dialog as in the click handler but built from the response argument, so
                    // both copies must be changed together.
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.addContentView(v, params);
                    tvTitle.setText(StringUtils.getValue(response.getTitle()));
                    tvContent.setText(StringUtils.getValue(response.getContent()));
                    mIvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(VersionUpdateAct.this, UpdataService.class);
                            intent.putExtra("url", response.getDownUrl());
                            intent.putExtra("version", response.getVersion());
                            startService(intent);
                            if (!response.isIsForce()) {
                                dialog.dismiss();
                            }

                        }
                    });
                    dialog.show();
                } else {
                    showErrorTip("当前是最新版本");

                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is only logged. The response is already cached, so the next tap
                // compares it against the version field.
                e.printStackTrace();
            }
        }

    }
}
