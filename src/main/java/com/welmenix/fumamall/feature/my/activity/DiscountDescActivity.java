/*
 * Shows the coupon usage instructions as a web page loaded from the app's server root in a WebView
 * with JavaScript enabled. A load error or an error-like page title reveals a retry panel, and the
 * retry button reloads the page and hides the panel. A progress bar follows page loading and hides
 * when loading reaches 100. There is no presenter.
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

public class DiscountDescActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;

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

        setup("使用说明", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        mWebview.getSettings().setJavaScriptEnabled(true);
        // The page path is appended to AppConfig.SERVER_ROOT.
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getCouponDesc.htm");

    }


    @Override
    public void initEvent() {

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error panel is hidden as the reload starts; a new failure shows it again
                // through the callbacks below.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });


        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLlNetError.setVisibility(View.VISIBLE);
            }

            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);

                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Below 100 the bar is shown and updated; at 100 it is hidden.
                if (newProgress < 100){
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
                // Pages that load but report an error only in their title, such as 404 or 500,
                // also show the retry panel.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });



    }



    @Override
    protected void onDestroy() {
        // The WebView is released before the activity finishes its own teardown.
        mWebview.destroy();
        super.onDestroy();
    }
}
