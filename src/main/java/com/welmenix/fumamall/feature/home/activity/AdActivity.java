/*
 * Shows a web page in a WebView with a toolbar, a load progress bar, an error panel with a retry
 * button, and an optional bottom share sheet. The Intent supplies the title, url, content and
 * system extras. initView builds the toolbar and, unless system is true, a share menu whose first
 * tap creates the dialog through initDialog. initEvent loads the url and wires WebView clients
 * that switch the error panel and progress bar. onDestroy tears down the dialog and the WebView.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.ShareUtils;

public class AdActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    /**
     * Share sheet, created on the first share menu tap and reused after that; it stays null if the
     * menu is never tapped.
     */
    private Dialog mAlertDialog;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        setup(getIntent().getStringExtra("title"), R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A true "system" extra hides sharing entirely, while the default false shows the share
        // menu.
        if (!getIntent().getBooleanExtra("system",false)){
            mToolbar.inflateMenu(R.menu.menu_share);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mAlertDialog == null) {
                        initDialog();
                    }
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                    // Returning false reports the menu click as not consumed by this listener.
                    return false;
                }
            });
        }

    }

    public void initDialog() {
        mAlertDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        TextView mTvQQ = view.findViewById(R.id.tv_qq);
        TextView mTvCircle = view.findViewById(R.id.tv_circle);
        TextView mTvWeixin = view.findViewById(R.id.tv_weixin);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setContentView(view);
        // getLayoutParams is read after setContentView because the inflated view has no layout
        // params until it is attached to the dialog. The width is then stretched to the full
        // screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_content);
        LinearLayout pop = view.findViewById(R.id.pop_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // This empty listener consumes taps inside the panel, so they don't reach rl_content,
        // whose listener dismisses the dialog.
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
        mAlertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button builds a new ShareUtils from the Intent's title, content and
                // url; the buttons differ only in the channel string passed to share.
                new ShareUtils(AdActivity.this, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("content"),
                        getIntent().getStringExtra("url")).share(AdActivity.this, "QQ");
            }
        });
        mTvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(AdActivity.this, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("content"),
                        getIntent().getStringExtra("url")).share(AdActivity.this, "CIRCLE");
            }
        });
        mTvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(AdActivity.this, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("content"),
                        getIntent().getStringExtra("url")).share(AdActivity.this, "WEIXIN");
            }
        });
    }

    @Override
    public void initEvent() {
        // JavaScript is enabled before loadUrl, so the first page can already run its scripts.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(getIntent().getStringExtra("url"));
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page and hides the error panel; if the reload fails
                // again, onReceivedError shows the panel again.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLlNetError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView rather than being handed to another app, and
                // returning true tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }

        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar appears below 100 and disappears at 100.
                if (newProgress < 100){
                    mMyProgressBar.setVisibility(View.VISIBLE);
                }
                mMyProgressBar.setProgress(newProgress);
                mMyProgressBar.postInvalidate();
                if (newProgress == 100){
                    mMyProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page that loads without a WebView error can still be an error page, so the
                // title is checked too. Any title containing "404", "500" or "Error" shows the
                // error panel.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the activity goes away, so its window does not
        // outlive the activity.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mWebview.destroy();
        super.onDestroy();
    }
}
