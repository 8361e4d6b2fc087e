/*
 * Settings screen with three entries: usage rules, cache clearing and version update. Clearing
 * measures the cache size first and then deletes through DataCleanManager. It then shows a dialog
 * reporting the measured size. The dialog is built on the first clear and reused.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity {
    @BindView(R.id.ll_use_ruler)
    LinearLayout mLlUseRuler;
    @BindView(R.id.ll_clear)
    LinearLayout mLlClear;
    @BindView(R.id.ll_update)
    LinearLayout mLlUpdate;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * mDialog and tvTips are null until the first cache clear calls initDialog; onClick checks
     * mDialog before using either.
     */
    private AlertDialog mDialog;
    private TextView tvTips;

    @Override
    public int getLayoutId() {
        return R.layout.act_other;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("其他", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {

    }
    public void initDialog() {
        // The dialog's confirm text only dismisses it; the clearing is already done by then.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_cache, null, false);
        mDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        tvTips = view.findViewById(R.id.tv_tips);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
    @OnClick({R.id.ll_use_ruler, R.id.ll_clear,R.id.ll_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_use_ruler:
                startActivity(UseRulerActivity.class);
                break;
            case R.id.ll_clear:
                // The same list is passed to both the size measure and the clear, so both work
                // with the same state.
                List<String> s = new ArrayList<>();
                try {
                    // The size is read before clearing, so the message reports what was removed;
                    // any exception is only printed and no dialog appears.
                    String size = DataCleanManager.getTotalCacheSize(this, s);
                    DataCleanManager.clearAllCache(this, s);
                    if (mDialog == null) {
                        initDialog();
                    }
                    tvTips.setText("已成功清除"+size);
                    // Guards against calling show on a dialog that is already open when the entry
                    // is tapped again.
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_update:
                startActivity(VersionUpdateAct.class);
                break;
        }
    }
}
