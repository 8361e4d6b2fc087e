/*
 * Shows a coupon's detail page, addressed by the intent's "id", in a WebView and lets the user
 * share it. initView builds the URL and loads it with token and platform headers. initEvent adds
 * the progress bar, the error layout and a retry button. A bottom share sheet is created on the
 * first tap of the toolbar's share menu and reused afterwards; each of its three targets hands the
 * intent's "title" and "content" extras and the page URL to ShareUtils. onDestroy dismisses the
 * sheet if it is still open.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.welmenix.fumamall.utils.UserSP;

import java.util.HashMap;
import java.util.Map;
import com.welmenix.fumamall.utils.AppConfig;

public class DiscountDetailActivity extends BaseActivity {


    private Dialog mAlertDialog;

    @Override
    public int getLayoutId() {
        // Keeps the soft keyboard hidden on entry and resizes the window when it opens, so inputs
        // on the web page are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_ad;
    }


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;

    WebSettings mWebSettings;
    private String url;
    /**
     * Sent with the first load only. Links followed later go through shouldOverrideUrlLoading,
     * which loads them without these headers.
     */
    private Map<String, String> extraHeaders;

    @Override
    public void initPresenter() {

    }

    private String id;

    @Override
    public void initView() {
        setup("优惠券领取", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_share);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //分享弹窗
                if (mAlertDialog == null) {
                    initDialog();
                }
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
                return false;
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        id = getIntent().getStringExtra("id");
        // The id is appended to a fixed path under the server root without encoding, and a missing
        // extra becomes the text "null" in the query.
        url = AppConfig.SERVER_ROOT + "qdfm_app/api/v1/coupon/getCouponDetails.htm?couponId=" + id;
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);   //缩放页面以适应屏幕
        mWebSettings.setUseWideViewPort(true);  //支持HTML的Viewport标签
        extraHeaders = new HashMap<String, String>();
        //请求头携带token和平台标识
        extraHeaders.put("token", UserSP.getToken(DiscountDetailActivity.this));
        extraHeaders.put("platform", "0");
        mWebview.loadUrl(url,extraHeaders);

    }

    @Override
    public void initEvent() {

        mWebview.setWebChromeClient(new WebChromeClient(){//设置webView进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 40 shows the bar at 40. At 100 the value is set and the
                // bar is then hidden.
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
                // Matches substrings anywhere in the title, so a title such as "Server Error"
                // shows the error layout; only the retry button hides it again.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mLlNetError.setVisibility(View.VISIBLE);
                }
            }
        });

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The error layout is hidden as soon as the reload starts and is shown again if
                // the reload fails.
                mWebview.reload();
                mLlNetError.setVisibility(View.GONE);

            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            /**
             * 在当前WebView中打开链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;

            }

            /**
             * 页面加载出错时显示网络错误布局
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Covers failures that never produce a page title, such as having no network.
                mLlNetError.setVisibility(View.VISIBLE);
            }
        }); 
    }


    public void initDialog(){
        // The BottomDialog style, together with the bottom gravity and animation set below, makes
        // this a full-width sheet at the bottom of the screen.
        mAlertDialog = new Dialog(this, R.style.BottomDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        TextView mTvQQ = inflate.findViewById(R.id.tv_qq);
        TextView mTvCircle = inflate.findViewById(R.id.tv_circle);
        TextView mTvWeixin = inflate.findViewById(R.id.tv_weixin);
        TextView mTvCancel = inflate.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        //将布局设置给Dialog
        mAlertDialog.setContentView(inflate);
        //宽度铺满屏幕
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Must come after setContentView. A view inflated with a null parent has no layout params
        // until the dialog attaches it, so running this earlier would hit null.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        //点击内容外区域关闭弹窗
        RelativeLayout rl_content= inflate.findViewById(R.id.rl_content);
        LinearLayout popLayout = inflate.findViewById(R.id.pop_layout);
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // This no-op listener makes the panel clickable, so taps on it stop there and do not reach
        // the dismissing listener on rl_content.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //设置Dialog对象能否被取消
        mAlertDialog.setCancelable(true);
        // getWindow() is called on a dialog built in this method, so the window exists before the
        // gravity and animation are set.
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        mAlertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        //注册事件
        mTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target builds a new ShareUtils from the same intent extras and the coupon
                // URL; the three targets differ only in the channel name passed to share().
                ShareUtils shareUtils = new ShareUtils(DiscountDetailActivity.this, getIntent().getStringExtra("title"),
                        getIntent( ).getStringExtra("content"), url);
                shareUtils.share(DiscountDetailActivity.this,"QQ");
            }
        });
        mTvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils(DiscountDetailActivity.this, getIntent().getStringExtra("title"),
                        getIntent( ).getStringExtra("content"), url);
                shareUtils.share(DiscountDetailActivity.this,"CIRCLE");
            }
        });
        mTvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils(DiscountDetailActivity.this, getIntent().getStringExtra("title"),
                        getIntent( ).getStringExtra("content"), url);
                shareUtils.share(DiscountDetailActivity.this,"WEIXIN");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An open dialog is dismissed before the activity goes away so that its window is not
        // leaked.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }




}
