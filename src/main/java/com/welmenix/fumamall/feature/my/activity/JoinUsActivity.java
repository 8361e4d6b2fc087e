/*
 * Shows the "join us" page by loading a fixed server path into a WebView with JavaScript on and
 * keeping every link inside that view. initView starts the first load and initEvent attaches the
 * clients. Those clients keep the progress bar in step with loading and show an error panel on
 * failure. The refresh button is the only way to hide that panel again.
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

public class JoinUsActivity extends BaseActivity {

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
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The title and back icon are handed to the base class's setup helper, and its click
        // listener sends the back press through the normal activity path.
        setup("加入我们", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebview.getSettings().setJavaScriptEnabled(true);
        // The address is built from the configured server root, so the page follows whatever
        // server AppConfig points to.
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getJoinUs.htm");
    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error panel is hidden as soon as the reload starts. If the reload fails
                // again, the callbacks below show it again.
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
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Any progress below 100 shows the bar, so it reappears on every reload. At 100 it
                // hides again.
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
                // A server error page can finish loading as a normal page, so its title is checked
                // for these markers as well. The three checks are case-sensitive substrings:
                // "Error" matches, "error" does not.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the base class runs its own teardown.
        mWebview.destroy();
        super.onDestroy();
    }
}
