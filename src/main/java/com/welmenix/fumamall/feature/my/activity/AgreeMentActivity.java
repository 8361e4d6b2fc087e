/*
 * Shows the agreement terms page from the server in a WebView, with a progress bar and a network
 * error panel. The panel appears when loading reports an error or when the page title contains
 * "404", "500" or "Error"; the retry button reloads the page and hides the panel. Every link
 * opened from the page loads in the same WebView, and the view is destroyed when the activity is
 * destroyed.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.AppConfig;

public class AgreeMentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;

    @Override
    public int getLayoutId() {
        // Reuses the activity_invoice_detail layout, which must contain every id bound above,
        // including the WebView and progress bar.
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("协议条款", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {onBackPressed();
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getAgreement.htm");
    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden right after the reload starts; if the reload fails,
                // onReceivedError shows it again.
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
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A new load below 100 shows the bar again, and it hides at 100.
                if ( newProgress < 100 ) {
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
                // These are substring checks, so any title containing one of these strings
                // anywhere shows the error panel.
                if(title.contains("404") || title.contains("500") || title.contains("Error")){
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        mWebview.destroy();
        super.onDestroy();
    }
}
