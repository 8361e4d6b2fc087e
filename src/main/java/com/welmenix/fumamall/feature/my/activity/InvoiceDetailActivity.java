/*
 * Shows a server HTML page in a WebView: either the invoicing description or the modification
 * permission description, chosen by the "isModify" extra. A progress bar follows loading, and an
 * error panel appears on load errors or on titles that look like errors. The retry button hides
 * the panel and reloads the page.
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

public class InvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;

    /**
     * Read once in initView; it selects both the toolbar title and the page URL.
     */
    private boolean isModify;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        isModify = getIntent().getBooleanExtra("isModify",false);
        if (!isModify) {
            setup("开票说明", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            setup("修改权限说明", R.mipmap.ic_black_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        // Enabled before loadUrl so that page scripts run from the first load.
        mWebview.getSettings().setJavaScriptEnabled(true);
        if (!isModify) {
            // The path has no leading slash, so AppConfig.SERVER_ROOT must end with one.
            mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getInvoiceDetail.htm");
        } else {
            mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getInvoiceModifyDesc.htm");
        }
    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                mWebview.reload();
                // The panel is hidden at once; if the reload fails again, onReceivedError shows it
                // again.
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

                // Every link is loaded in this same WebView; returning true tells the WebView the
                // app handled it.
                view.loadUrl(url);
                return true;
            }
        });

        //加载进度
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar appears below 100 and disappears at 100.
                if (newProgress < 100) { // 开始加载网页时显示进度条
                    mMyProgressBar.setVisibility(View.VISIBLE);
                }
                // For example, 30 makes the bar visible at 30, while 100 sets the bar to 100 and
                // then hides it.
                mMyProgressBar.setProgress(newProgress);//设置进度值
                mMyProgressBar.postInvalidate();

                if (newProgress == 100) { // 如果加载完成，则隐藏进度条
                    mMyProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Catches error pages that load normally, for example a page titled "404 Not
                // Found".
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView when the activity ends; the view must not be used afterwards.
        mWebview.destroy();
        super.onDestroy();
    }
}
