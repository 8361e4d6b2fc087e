/*
 * Drives the shop home screen: a pull-to-refresh list with an auto-playing banner as its header
 * and service-phone and share buttons as its footer, with product rows loaded for one city. On
 * creation it asks the presenter for the service phone and starts a one-shot location fix. The
 * located city name goes to the presenter, whose getCityId callback either loads banners and
 * products at once or asks in a dialog whether to switch to the located city. The presenter
 * answers through the HomeContract.view callbacks below, which fill mBannerResponses and the
 * adapter. The chosen city is saved in UserSP, and later refreshes read the city id back from
 * there.
 */
package com.welmenix.fumamall.feature.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.DiscountDetailActivity;
import com.welmenix.fumamall.feature.home.activity.GoodProductAct;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.home.activity.SearchActivity;
import com.welmenix.fumamall.feature.home.activity.SelectCityActivity;
import com.welmenix.fumamall.feature.home.adapter.HomeAdapter;
import com.welmenix.fumamall.feature.home.adapter.SuperiorProductsAdapter;
import com.welmenix.fumamall.feature.home.contract.HomeContract;
import com.welmenix.fumamall.feature.home.model.HomeModel;
import com.welmenix.fumamall.feature.home.presenter.HomePresenter;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.welmenix.fumamall.utils.ShareUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.discretescrollview.DiscreteScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.welmenix.fumamall.utils.AppConfig;

public class HomeFragemnt extends BaseFragment<HomePresenter, HomeModel> implements DiscreteScrollView.ScrollStateChangeListener<SuperiorProductsAdapter.ViewHolder>,
        DiscreteScrollView.CurrentItemChangeListener<SuperiorProductsAdapter.ViewHolder>, HomeContract.view {

    @BindView(R.id.toolbar) Toolbar         mToolbar;
    @BindView(R.id.fl_message) RelativeLayout mFlMessage;
    @BindView(R.id.tv_city) TextView        mTvCity;
    @BindView(R.id.et_search) TextView        mEtSearch;
    @BindView(R.id.recycle) RecyclerView    mRecycle;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_unread) TextView mTvUnread;
    /**
     * Not bound by annotation; assigned in initView from the inflated header layout, so it is null
     * until initView has run.
     */
    Banner mBanner;
    private TextView tvTips;
    /**
     * Backing list handed to HomeAdapter in initView; item clicks index into it by adapter
     * position.
     */
    private List<CommodityResponse> mCommodityResponses;
    /**
     * Same list object is passed to the banner, so click positions map directly onto it; after
     * getBanner it is never empty, because a placeholder is added.
     */
    private List<BannerResponse> mBannerResponses;
    /**
     * Footer row with phone and share buttons; hidden until the first product list arrives.
     */
    public View foot;
    private AlertDialog        mDialog;
    /**
     * City staged by the location callbacks while the confirm dialog is open; the commit button
     * saves this pair, and cancel overwrites it with the saved city.
     */
    private String city,cityId;
    /**
     * 首页商品展示的adapter
     */
    private HomeAdapter mHomeAdapter;
    public RxPermissions rxPermissions;
    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数
    public AMapLocationListener mLocationListener;
    /**
     * False until the first refresh callback; that first callback, fired by autoRefresh in
     * initView, does no loading, so the initial data comes from the location path.
     */
    private boolean isSecond = false;

    public static HomeFragemnt getInstance() {
        return new HomeFragemnt();
    }

    @Override
    protected void initEvent() {
        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages need a login; with no stored token the user goes to the login guide
                // instead.
                if (TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
                    startActivity(LoginGuideActivity.class);
                } else {
                    startActivity(MessageActivity.class);
                }
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is matched in onActivityResult together with result code 20.
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class),10);
            }
        });
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A single placeholder item, as added by getBanner for an empty response, has no
                // link, so clicks on it do nothing.
                if (mBannerResponses.size() == 1 && mBannerResponses.get(position).isEmpty()) {
                    return;
                }

                // Link type "0" means no link; "1" opens an in-app page, and any other value opens
                // AdActivity with the link URL.
                if ("0".equals(mBannerResponses.get(position).getLinkType())) {
                    return;
                }

                if ("1".equals(mBannerResponses.get(position).getLinkType())) {
                    // Link id type "1" opens goods detail by id; any other id type opens discount
                    // detail with share title and subtitle.
                    if ("1".equals(mBannerResponses.get(position).getLinkIdType())) {
                        mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                .putExtra("id", mBannerResponses.get(position).getLinkId()));
                    } else {
                        mContext.startActivity(new Intent(mContext, DiscountDetailActivity.class)
                                .putExtra("title", StringUtils.getValue(mBannerResponses.get(position).getShareTitle()))
                                .putExtra("content", StringUtils.getValue(mBannerResponses.get(position).getShareSubTitle()))
                                .putExtra("id", mBannerResponses.get(position).getLinkId()));
                    }

                } else {
                    mContext.startActivity(new Intent(mContext, AdActivity.class).
                            putExtra("title", mBannerResponses.get(position).getShareTitle())
                            .putExtra("content", mBannerResponses.get(position).getShareSubTitle())
                            .putExtra("url", mBannerResponses.get(position).getLinkUrl()));
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both loads use the city id saved in UserSP, not the one staged in the fields.
                if(isSecond) {
                    mPresenter.getCommodity(UserSP.getCityId(HomeFragemnt.this.getActivity()));
                    mPresenter.getBanner(UserSP.getCityId(HomeFragemnt.this.getActivity()));
                }
                if(!isSecond){
                    isSecond = true;
                }
            }
        });

        mHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks use the adapter position directly as an index into
                // mCommodityResponses.
                startActivity(new Intent(getActivity(), GoodProductAct.class).putExtra("id", mCommodityResponses.get(position).getOid()).putExtra("title", mCommodityResponses.get(position).getName()));
            }
        });
        foot.findViewById(R.id.tv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and needs no call
                // permission; the number is the one saved by getServiceTel.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + UserSP.getServiceTel(getActivity()));
                intent.setData(data);
                startActivity(intent);
            }
        });
        foot.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button builds the same title, subtitle and download link under
                // AppConfig.SERVER_ROOT, and differs only in the platform key passed to share.
                ShareUtils shareUtils = new ShareUtils(getActivity(),"示例商店","您专业的汽车后市场",AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/download.htm");
                shareUtils.share(getActivity(), "QQ");
            }
        });
        foot.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils(getActivity(),"示例商店","您专业的汽车后市场",AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/download.htm");
                shareUtils.share(getActivity(), "WEIXIN");
            }
        });
        foot.findViewById(R.id.tv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils(getActivity(),"示例商店","您专业的汽车后市场",AppConfig.SERVER_ROOT + "qdfm_app/api/v1/content/download.htm");
                shareUtils.share(getActivity(), "CIRCLE");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 20 to request 10 counts as a city choice; the chosen id and name are
        // saved first, so later refreshes use them, then both lists reload.
        if(resultCode==20&&requestCode==10){
            UserSP.setCityId(getActivity(),
                    data.getStringExtra("id"),
                    data.getStringExtra("name"));
            mPresenter.getBanner(data.getStringExtra("id"));
            mPresenter.getCommodity(data.getStringExtra("id"));
            mTvCity.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's own resources and the share API tied to this activity.
        mHomeAdapter.onDestory();
        UMShareAPI.get(getActivity()).release();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Banner image loader; each item handed in is a BannerResponse, the type passed to setImages
     * in getBanner.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerResponse data = (BannerResponse) path;
            // isEmpty marks the placeholder built from a drawable resource id; real items load
            // their preview URL, both cropped to fill the view.
            if (data.isEmpty()) {
                GlideApp.with(getActivity()).load(data.getResource()).placeholder(R.mipmap.ic_default_long).centerCrop().into(imageView);
            } else {
                GlideApp.with(getActivity()).load(data.getPreviewUrl()).placeholder(R.mipmap.ic_default_long).centerCrop().into(imageView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while visible: started here, stopped in onStop. The unread badge
        // refreshes on each resume, but only when a token is stored.
        mBanner.startAutoPlay();
        if (!TextUtils.isEmpty(UserSP.getToken(getActivity())))
            mPresenter.countUnRead();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the location client created in initView; with setOnceLocation it may already have
        // stopped by itself.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();

    }

    @Override
    protected void initView() {
        mCommodityResponses = new ArrayList<>();
        mBannerResponses = new ArrayList<>();
        // Fetches the service phone early so the footer dial button has a number; the result is
        // saved in getServiceTel.
        mPresenter.getServiceTel();
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_home, null, false);
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_home, null, false);
        // Stays hidden until getCommodity first delivers products, so the footer does not show
        // under an empty list.
        foot.setVisibility(View.GONE);
        mBanner = head.findViewById(R.id.banner);
        //宽高比为  宽:高=5:2
        int width = new DeviceUtil(getActivity()).getWidth();
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = width;
        // A fixed 5:2 ratio, e.g. a screen width of 1080 gives a height of 432.
        layoutParams.height = (int) (width*0.4);

        mBanner.setLayoutParams(layoutParams);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // Triggers the refresh listener once; since isSecond is still false that call loads
        // nothing and only arms later pulls.
        mRefreshLayout.autoRefresh();

        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 is success: the city name goes to the presenter to resolve its
                    // id, and the reply arrives in getCityId.
                    if (amapLocation.getErrorCode() == 0) {
                        mPresenter.getCityId(amapLocation.getCity());
                        city = amapLocation.getCity();
                    } else {
                        // If location fails, the hard-coded fallback city is loaded at once when
                        // it is already the saved city; otherwise it is staged in the fields and
                        // offered in the confirm dialog.
                        if("370200".equals(UserSP.getCityId(getActivity()))){
                            mTvCity.setText("青岛市");
                            mPresenter.getBanner("370200");
                            mPresenter.getCommodity("370200");
                        }else{
                            city = "青岛市";
                            cityId = "370200";
                            // The dialog is built lazily and reused, and tvTips exists only after
                            // initDialog has run.
                            if (mDialog == null) {
                                initDialog();
                            }
                            tvTips.setText("青岛市");
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }

                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置仅定位一次
        mLocationOption.setOnceLocation(true);
        // With a one-shot fix, this asks for the most recent result rather than waiting for a full
        // accurate fix.
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        rxPermissions = new RxPermissions(getActivity());
        mLocationClient.startLocation();

        // Header and footer are added as extra rows, so the list shows them around the product
        // items.
        mHomeAdapter = new HomeAdapter(mCommodityResponses, getActivity());
        mHomeAdapter.addHeaderView(head);
        mHomeAdapter.addFooterView(foot);
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(mHomeAdapter);
    }

    /**
     * Builds the city-switch dialog. It cannot be cancelled, so the user must pick one of the two
     * buttons, and both load banners and products before dismissing.
     */
    public void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address, null, false);
        mDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false).create();

        tvTips = view.findViewById(R.id.tv_tips);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the staged city and reloads with the saved one, overwriting the
                // staged fields with it.
                cityId = UserSP.getCityId(getActivity());
                city = UserSP.getCityName(getActivity());
                mPresenter.getBanner(cityId);
                mPresenter.getCommodity(cityId);
                mTvCity.setText(city);
                mDialog.dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit saves the staged pair as the current city before loading, so later
                // refreshes use it too.
                UserSP.setCityId(getActivity(),cityId,city);
                mPresenter.getBanner(cityId);
                mPresenter.getCommodity(cityId);
                mTvCity.setText(city);
                mDialog.dismiss();
            }
        });
    }

    /**
     * These DiscreteScrollView callbacks have empty bodies; the fragment does nothing on item
     * change or scroll.
     */
    @Override
    public void onCurrentItemChanged(SuperiorProductsAdapter.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onScrollStart(SuperiorProductsAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(SuperiorProductsAdapter.ViewHolder currentItemHolder, int adapterPosition) {


    }

    @Override
    public void onScroll(float scrollPosition) {

    }

    @Override
    public void getCommodity(List<CommodityResponse> commodityResponses) {
        // Ends the pull-to-refresh spinner. replaceData swaps the adapter contents, and the footer
        // is revealed after the first result.
        mRefreshLayout.finishRefresh();
        mHomeAdapter.replaceData(commodityResponses);
        if (foot.getVisibility() == View.GONE)
            foot.setVisibility(View.VISIBLE);
    }

    @Override
    public void getBanner(List<BannerResponse> bannerResponses) {
        // Refills the shared list in place rather than replacing it, so the banner and click
        // handler keep the same reference.
        mBannerResponses.clear();
        mBannerResponses.addAll(bannerResponses);
        if (mBannerResponses.size() == 0) {
            // An empty response becomes one placeholder item, marked true so GlideImageLoader and
            // the click handler treat it as placeholder.
            mBannerResponses.add(new BannerResponse(R.mipmap.ic_default_long, true));
        }
        mBanner.setImages(mBannerResponses);
        // start rebuilds the banner from the images just set, so it must follow setImages.
        mBanner.start();
    }

    @Override
    public void getCityId(String id) {
        cityId = id;
        // The display name is set only for the fallback id; for any other id, city keeps the name
        // set by the location callback.
        if("370200".equals(id)){
            city = "青岛市";
        }
        // A match with the saved city loads at once; a different city is staged and the dialog
        // asks whether to switch.
        if (id.equals(UserSP.getCityId(getActivity()))) {
            mPresenter.getBanner(id);
            mPresenter.getCommodity(id);
            mTvCity.setText(city);
        } else {
            if (mDialog == null) {
                initDialog();
            }
            tvTips.setText(city);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void countUnRead(String count) {
        // The count arrives as a string and is parsed, so it must be numeric; "0" hides the badge
        // and e.g. "3" shows it with that text.
        if (Integer.parseInt(count) == 0) {
            mTvUnread.setVisibility(View.GONE);
        } else {
            mTvUnread.setVisibility(View.VISIBLE);
            mTvUnread.setText(count);
        }
    }

    @Override
    public void getServiceTel(String bean) {
        // Saved for the footer dial button, which reads it back from UserSP on each click.
        UserSP.setServiceTel(getActivity(), bean);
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
        // Stops the refresh spinner on any error, so a failed load does not leave it spinning.
        mRefreshLayout.finishRefresh();
        showShortToast(msg);
    }
}
