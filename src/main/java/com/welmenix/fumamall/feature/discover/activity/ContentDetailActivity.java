/*
 * Shows a content page in a WebView, with a toolbar that fades from transparent to opaque white as
 * the page scrolls, plus share and favourite actions. initView works out the URL from the intent
 * (an explicit url extra, or else the detail endpoint plus the id extra), adds a token header only
 * when the URL points at the app's own server, and then loads the page. initEvent attaches the
 * progress, error and navigation clients. Taps on like go through the presenter, and the
 * saveCollect and cancelCollect callbacks update the collect flag, the icon and the result code.
 * The share dialog is built the first time it is needed and reused after that, and onDestroy tears
 * down both the dialog and the WebView.
 */
package com.welmenix.fumamall.feature.discover.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.feature.discover.contract.DiscoverContract;
import com.welmenix.fumamall.feature.discover.model.DiscoverModel;
import com.welmenix.fumamall.feature.discover.presenter.DiscoverPresenter;
import com.welmenix.fumamall.utils.ShareUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.TranslucenWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * @desc 内容详情 web 页
 * 1. 标题栏随滚动透明渐变
 *
 */

public class ContentDetailActivity extends BaseActivity<DiscoverPresenter, DiscoverModel> implements TranslucenWebView.OnScrollChangedListener , DiscoverContract.view{

    /**
     * The content id is appended directly to the end of this URL; isAppServer also uses its
     * scheme, host and port as the reference for sending the token.
     */
    private static final String CONTENT_DETAIL_URL = AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/getInfoDetail.htm?contentId=";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    TranslucenWebView mWebview;

    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    private Map<String, String> extraHeaders;
    private float headerHeight;
    private float minHeaderHeight;
    WebSettings mWebSettings;
    private Dialog mAlertDialog;
    private String url;
    private String title;
    private String content;
    /**
     * Mirrors the server's favourite state; it starts from the state extra and changes only in the
     * presenter callbacks, which decides whether a like tap saves or cancels.
     */
    private boolean collect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Reads the extras state, title and content; title and content are used only when sharing.
        collect = getIntent().getBooleanExtra("state",false);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        if (collect){
            mIvLike.setImageResource(R.mipmap.ic_red_like);
        } else {
            mIvLike.setImageResource(R.mipmap.ic_like);
        }
        // An empty or missing url extra falls back to the detail endpoint with the id extra;
        // otherwise the given URL is loaded as is.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            url = CONTENT_DETAIL_URL + getIntent().getStringExtra("id");
        } else {
            url = getIntent().getStringExtra("url");
        }
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        extraHeaders = new HashMap<>();
        // The token is added only for URLs on the same origin as the detail endpoint, so it is not
        // sent as a header to other hosts.
        if (isAppServer(url)) {
            extraHeaders.put("token", UserSP.getToken(this));
        }
        // The platform header is sent on every initial load, whichever host the URL points to.
        extraHeaders.put("platform", "0");
        mWebview.loadUrl(url,extraHeaders);
        mWebview.setOnScrollChangedListener(this);
        initMeasure();
    }

    private boolean isAppServer(String link) {
        if (link == null) return false;
        Uri target = Uri.parse(link);
        Uri base = Uri.parse(CONTENT_DETAIL_URL);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * 设置透明渐变变量
     */
    private void initMeasure() {
        // Fixed value of 300 px; together with the action bar height it sets the scroll distance
        // over which the toolbar fades in.
        headerHeight = 300;
       minHeaderHeight = getResources().getDimension(R.dimen.actionBarSize);
    }

    /**
     * WebView 滚动时标题栏透明渐变
     */
    @Override
    public void onScrollChanged(WebView who, int l, int t, int oldl, int oldt) {
        // Uses the view's own scroll position. For example, with minHeaderHeight 168 the fade
        // range is 132; scrollY 0 gives offset 0 (transparent), scrollY 66 gives 0.5 (alpha 127),
        // and any scrollY of 132 or more is clamped by max to offset 1 (alpha 255).
        float scrollY = who.getScrollY();
        float headerBarOffsetY = headerHeight - minHeaderHeight;
        float offset = 1- Math.max((headerBarOffsetY - scrollY) / headerBarOffsetY, 0f);
        mToolbar.setBackgroundColor(Color.argb((int) (255 * offset), 255, 255,255));
    }

    @Override
    public void initEvent() {
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown for any partial progress and hidden only once progress reaches
                // 100.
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
                // Any page title containing 404, 500 or Error shows the error layout; it is hidden
                // again only by the refresh button.
                if (title.contains("404")||title.contains("500")||title.contains("Error")){
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page and hides the error panel straight away; if the reload
                // fails again, the clients show it again.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLlNetError.setVisibility(View.VISIBLE);
            }

            // Keeps every link inside this WebView; these follow-up loads go through loadUrl
            // without extraHeaders, so they do not carry the token or platform headers.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The dialog is built on the first share tap and reused after that; the isShowing
                // check stops a second show while it is already open.
                if (mAlertDialog == null) initDialog();
                if (!mAlertDialog.isShowing()) mAlertDialog.show();
                break;
            case R.id.iv_like:
                // Only sends the request; the icon and the collect flag change later in
                // saveCollect or cancelCollect, so a failed request leaves them as they were.
                if (collect) mPresenter.cancelCollect(getIntent().getStringExtra("id"));
                else mPresenter.saveCollect(getIntent().getStringExtra("id"));
                break;
        }
    }
    /**
     * 底部 Dialog 构建
     */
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
        // After setContentView the view has layout params, and their width is set to the screen's
        // pixel width so the bottom sheet spans the whole display.
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
        mAlertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new ShareUtils with the URL chosen at startup, not the page
                // currently shown after in-page navigation; the last argument selects the channel.
                new ShareUtils(ContentDetailActivity.this, title, content, url).share(ContentDetailActivity.this, "QQ");
            }
        });
        mTvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(ContentDetailActivity.this, title, content, url).share(ContentDetailActivity.this, "CIRCLE");
            }
        });
        mTvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(ContentDetailActivity.this, title, content, url).share(ContentDetailActivity.this, "WEIXIN");

            }
        });
    }

    @Override
    public void discoverList(List<DiscoverBean> discoverBeen) {

    }

    @Override
    public void noDiscoverList(String discoverBeen) {

    }

    @Override
    public void savePraise(String bean) {

    }

    @Override
    public void saveCollect(String bean) {
        // Result code 15 after a save and 14 after a cancel; only the last one set is returned to
        // the caller.
        setResult(15);
        mIvLike.setImageResource(R.mipmap.ic_red_like);
        collect = true;
    }

    @Override
    public void cancelCollect(String bean) {
        setResult(14);
        mIvLike.setImageResource(R.mipmap.ic_like);
        collect = false;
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
    @Override
    protected void onDestroy() {
        // Dismisses an open dialog before the window goes away, and destroys the WebView before
        // super.onDestroy so it releases its resources while the activity is still being torn
        // down.
        if (mAlertDialog != null && mAlertDialog.isShowing()) mAlertDialog.dismiss();
        mWebview.destroy();
        super.onDestroy();
    }
}
