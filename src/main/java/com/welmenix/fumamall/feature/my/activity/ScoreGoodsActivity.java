/*
 * Shows a points-redeemable commodity page in a WebView and offers an exchange button for it. The
 * commodity id comes from the "id" intent extra. It is used both in the page URL and in the intent
 * for AddExchangeDataActivity, so both always refer to the same item. The first page load sends
 * the user's token and a platform header. Progress, error panel and retry behave as on the other
 * WebView screens, and onDestroy releases the WebView.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.UserSP;

import java.util.HashMap;
import java.util.Map;
import com.welmenix.fumamall.utils.AppConfig;

public class ScoreGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    /**
     * Commodity id read once in initView and reused by the exchange button.
     */
    private String id;
    @BindView(R.id.webview)
    WebView mWebview;
    WebSettings mWebSettings;
    /**
     * Request headers sent with the initial page load.
     */
    private Map<String, String> extraHeaders;

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_goods_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("商品详情", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        id = getIntent().getStringExtra("id");

        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // 设置此属性，可任意比例缩放
        mWebSettings.setLoadWithOverviewMode(true);
        // Wide viewport plus overview mode lays the page out at its own width and then zooms it
        // out to fit the screen.
        mWebSettings.setUseWideViewPort(true);

        extraHeaders = new HashMap<String, String>();
        // The server receives the stored login token and a fixed platform value "0" as request
        // headers.
        extraHeaders.put("token", UserSP.getToken(this));
        extraHeaders.put("platform", "0");
        // Headers apply only to this loadUrl call; links followed in shouldOverrideUrlLoading are
        // loaded without them.
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/integral/getDetailsH5.htm?commodityId=" + id,
                extraHeaders);
    }

    @Override
    public void initEvent() {
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload the page and hide the panel; another failure shows it again.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps followed links in this WebView; those loads carry no extra
                // headers.
                view.loadUrl(url);//支持Http与Https
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows the retry panel until refresh is pressed.
                mLlNetError.setVisibility(View.VISIBLE);
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Visible while progress is below 100 and hidden at exactly 100. For example, 20
                // shows 20% and 100 hides the bar.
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
                // Titles containing "404", "500" or "Error" are treated as failed pages and show
                // the retry panel.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });

        mTvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same commodity id the page was loaded with, so the exchange form
                // targets the displayed item.
                startActivity(new Intent(ScoreGoodsActivity.this,AddExchangeDataActivity.class).putExtra("id",id));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, which stops loading and frees it.
        mWebview.destroy();
        super.onDestroy();
    }
}
