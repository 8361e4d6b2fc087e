/*
 * Shows the flash-sale explanation page from the server in a WebView, with a progress bar while it
 * loads and an error panel for failed loads. Failure is detected both from WebView load errors and
 * from error words in the page title. The retry button reloads the page. Links open inside the
 * same view.
 */
package com.welmenix.fumamall.feature.home.activity;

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

public class SeckillExplainActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    public int getLayoutId() {
        // Reuses the invoice-detail layout, which supplies the web view, progress bar and error
        // panel bound above.
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Sets the toolbar title, back icon and back action through BaseActivity's setup helper.
        setup("秒杀说明", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // JavaScript is enabled so the served page's scripts can run.
        mWebview.getSettings().setJavaScriptEnabled(true);//支持js
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getSeckillExplain.htm");

    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page and hides the error panel; a new failure shows it again
                // through the callbacks below.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Any load error shows the error panel over the page.
                mLlNetError.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView and returns true, so no outside browser is
                // opened.
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown below 100 and hidden at 100, so it appears only while a load is in
                // progress.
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
                // An error page can load without a load error, so a title containing 404, 500 or
                // Error also shows the error panel.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        mWebview.destroy();
        super.onDestroy();
    }

}
