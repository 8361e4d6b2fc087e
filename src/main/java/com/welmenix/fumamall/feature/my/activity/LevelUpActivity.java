/*
 * Shows the level-up description page by loading a fixed server path into a WebView with
 * JavaScript on and keeping every link inside that view. initView starts the first load, and
 * initEvent attaches the clients that drive the progress bar and the error panel. The refresh
 * button reloads the page and hides that panel.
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

public class LevelUpActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;

    @Override
    public int getLayoutId() {
        // Uses the same web page layout as the join-us screen, so the same view ids are bound.
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The base class's setup helper takes the title and back icon, and its listener routes the
        // tap through onBackPressed.
        setup("升级说明", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The path is appended to the configured server root, so the page follows that setting.
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getLevelUpDesc.htm");
    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error panel hides straight away. It comes back only if the new load fails or
                // its title looks like an error page.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error handled by this callback shows the panel, which stays visible
                // until the refresh button hides it.
                mLlNetError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation in this WebView
                // rather than opening another app.
                view.loadUrl(url);
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown below 100 so each new load displays it, and it is hidden at 100.
                if (newProgress < 100) {
                    mMyProgressBar.setVisibility(View.VISIBLE);
                }
                mMyProgressBar.setProgress(newProgress);
                mMyProgressBar.postInvalidate();
                if (newProgress == 100) {
                    mMyProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Error pages that load normally are caught by their title. The match is a
                // case-sensitive substring, so "Error" matches and "error" does not.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the base class's teardown runs.
        mWebview.destroy();
        super.onDestroy();
    }
}
