/*
 * Shows whether QQ and WeChat are bound to the account, reading the stored names from UserSP, and
 * binds or unbinds them. Tapping a row records the platform in type, "0" for QQ and "1" for
 * WeChat. An unbound platform first goes through UMeng authorization, whose onComplete sends the
 * uid, name and avatar to the presenter; a bound one asks the presenter to unbind directly. The
 * presenter's bindPhone and unBind callbacks then read type to choose which row, status flag and
 * UserSP entry to update, so type must still hold the tapped platform when they arrive.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.feature.my.contract.BindThirdContract;
import com.welmenix.fumamall.feature.my.model.BindThirdModel;
import com.welmenix.fumamall.feature.my.preseenter.BindThirdPresenter;
import com.welmenix.fumamall.utils.UserSP;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class EditThridActivity extends BaseActivity<BindThirdPresenter, BindThirdModel> implements BindThirdContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_qq_id)
    TextView mTvQqId;
    @BindView(R.id.tv_qq_status)
    TextView mTvQqStatus;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.tv_weixin_id)
    TextView mTvWeixinId;
    @BindView(R.id.tv_weixin_status)
    TextView mTvWeixinStatus;
    @BindView(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    /**
     * qqStatus and weixinStatus decide on each tap whether to authorize or unbind, and qqName and
     * weixinName mirror the UserSP values.
     */
    private UMShareAPI mShareAPI;
    private String qqName;
    private boolean qqStatus;
    private String weixinName;
    private boolean weixinStatus;
    /**
     * type is set by onClick and read by the callbacks; name holds the display name from the last
     * authorization, for bindPhone to use.
     */
    private String type;
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_third;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("个人资料编辑", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mShareAPI = UMShareAPI.get(this);
        // An empty stored name counts as unbound.
        if (TextUtils.isEmpty(UserSP.getQq(this))) {
            qqName = "";
            qqStatus = false;
            mTvQqId.setText("qq未绑定");
            mTvQqStatus.setText("立即绑定");

        } else {
            qqStatus = true;
            qqName = UserSP.getQq(this);
            mTvQqId.setText("ID:  " + qqName);
            mTvQqStatus.setText("解绑");
        }
        if (TextUtils.isEmpty(UserSP.getWeixin(this))) {
            weixinStatus = false;
            weixinName = "";
            mTvWeixinId.setText("微信未绑定");
            mTvWeixinStatus.setText("立即绑定");
        } else {
            weixinStatus = true;
            weixinName = UserSP.getWeixin(this);
            mTvWeixinId.setText("ID:  " + weixinName);
            mTvWeixinStatus.setText("解绑");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so that an authorization started by getPlatformInfo can
        // report back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void bindPhone(String bean) {
        // The bound name is kept in UserSP (unBind clears it), so reopening this screen shows it.
        if ("0".equals(type)) {
            // The name used here is the one authListener stored just before it called the
            // presenter.
            qqStatus = true;
            qqName = name;
            mTvQqId.setText("ID:  " + qqName);
            UserSP.setQq(this,qqName);
            mTvQqStatus.setText("解绑");
        } else {
            weixinStatus = true;
            weixinName = name;
            mTvWeixinId.setText("ID:  " + weixinName);
            UserSP.setWeixin(this,weixinName);
            mTvWeixinStatus.setText("解绑");
        }
    }

    @Override
    public void unBind(String bean) {
        // As in bindPhone, "0" selects QQ and any other type selects WeChat; storing an empty
        // string in UserSP makes the next initView show the row as unbound.
        if ("0".equals(type)) {
            qqName = "";
            qqStatus = false;
            mTvQqId.setText("qq未绑定");
            UserSP.setQq(this, "");
            mTvQqStatus.setText("立即绑定");
        } else {
            weixinStatus = false;
            weixinName = "";
            mTvWeixinId.setText("微信未绑定");
            UserSP.setWeixin(this, "");
            mTvWeixinStatus.setText("立即绑定");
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
        showShortToast(msg);
    }


    @OnClick({R.id.ll_qq, R.id.ll_weixin})
    public void onClick(View view) {
        // Setting type before either call is what lets the later callbacks know which platform
        // they concern.
        switch (view.getId()) {
            case R.id.ll_qq:
                type = "0";
                if (!qqStatus) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    mPresenter.unBind("0");
                }
                break;
            case R.id.ll_weixin:
                type = "1";
                if (!weixinStatus) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    mPresenter.unBind("1");
                }
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // name is kept in a field because bindPhone receives only a string from the presenter,
            // not the platform data.
            name = data.get("name");
            // uid, name and iconurl are keys of UMeng's user-info map.
            mPresenter.bindPhone(data.get("uid"), type , data.get("name"), data.get("iconurl"));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failure or cancel only shows a toast; type stays set, but no presenter call
            // follows.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
