/*
 * Binds the home page feed, where each CommodityResponse's item type (1 to 6) selects one of the
 * layouts registered in the constructor and convert fills that row. Types 1, 2 and 3 build a
 * nested list from the item's commodityViewList: a looping carousel, a horizontal strip or a
 * four-column grid. Those three share the same header and "all" button handling. Types 4 and 5
 * show pictures from picList and route taps by linkType and type to goods detail, discount detail
 * or ad screens, while type 6 shows the item's own picUrl and always opens SecKillActivity.
 * Carousel adapters are tracked in a list shared by convert and onDestory, so the host must call
 * onDestory when it is torn down.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.DiscountDetailActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.activity.SecKillActivity;
import com.welmenix.fumamall.utils.DividerGridItemDecoration;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.widget.discretescrollview.DiscreteScrollView;
import com.welmenix.fumamall.widget.discretescrollview.transform.ScaleTransformer;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<CommodityResponse, BaseViewHolder> {

    /**
     * One decoration instance shared by every type 3 grid; convert removes it before adding it so
     * a recycled RecyclerView never draws it twice.
     */
    private DividerGridItemDecoration addItemDecoration;
    /**
     * Holds the carousel adapter currently set on each bound type 1 row, so onDestory can reach
     * them all. A rebound row's previous adapter is stopped and dropped before the new one is added.
     */
    private List<SuperiorProductsAdapter> mSuperiorProductsAdapters = new ArrayList<>();

    /**
     * The mContext parameter is only used to build the divider; inside convert, mContext is the
     * field inherited from the base adapter, which supplies resources, layout managers and
     * intents.
     */
    public HomeAdapter(List<CommodityResponse> data, Context mContext) {
        super(data);
        // Types 4 and 6 share the item_home_ad layout but are bound differently in convert, so the
        // type number, not the layout, decides the behaviour.
        addItemType(1, R.layout.item_home_superior_product);
        addItemType(4, R.layout.item_home_ad);
        addItemType(2, R.layout.item_home_hot);
        addItemType(3, R.layout.item_home_type);
        addItemType(5, R.layout.item_home_seckill);
        addItemType(6, R.layout.item_home_ad);
        addItemDecoration = new DividerGridItemDecoration(mContext);
    }

    /**
     * Calls finishTime on every carousel adapter still in use. Call it when the host screen is
     * destroyed.
     */
    public void onDestory() {
        for (SuperiorProductsAdapter adapter : mSuperiorProductsAdapters) {
            adapter.finishTime();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityResponse item) {
        // Dispatches on the view type registered in the constructor; any other type falls to
        // default and binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                final DiscreteScrollView mScSuperiorProduct = helper.getView(R.id.sc_superior_product);
                // Rows are recycled, so the carousel may still hold the adapter from an earlier
                // binding; stopping it and removing it from the list keeps one tracked adapter per
                // live carousel, so onDestory does not keep finishing adapters that are no longer
                // shown.
                RecyclerView.Adapter oldAdapter = mScSuperiorProduct.getAdapter();
                if (oldAdapter instanceof SuperiorProductsAdapter) {
                    ((SuperiorProductsAdapter) oldAdapter).finishTime();
                    mSuperiorProductsAdapters.remove(oldAdapter);
                }
                // A fresh adapter is made on every bind, even when the same item is bound again.
                SuperiorProductsAdapter adapters = new SuperiorProductsAdapter(item.getCommodityViewList());
                mSuperiorProductsAdapters.add(adapters);
                mScSuperiorProduct.setAdapter(adapters);
                // start far from position 0 so the carousel can be scrolled both ways
                mScSuperiorProduct.scrollToPosition(item.getCommodityViewList().size() * 100);

                // Worked start: with 5 products the carousel starts at 500, and 500 % 5 + 1 = 1,
                // so the counter first shows 1.
                mScSuperiorProduct.setCurrentItemChangeListener(new DiscreteScrollView.CurrentItemChangeListener() {
                    @Override
                    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                        // Maps the large adapter position back into the range 1..size, for example
                        // position 503 with 5 products gives 503 % 5 = 3, plus 1, so "4" is shown.
                        helper.setText(R.id.tv_current_pos, (adapterPosition % item.getCommodityViewList().size() + 1) + "");
                    }
                });
                // Each change between carousel items takes 150 ms, and the transformer is built
                // with a minimum scale of 0.8.
                mScSuperiorProduct.setItemTransitionTimeMillis(150);
                mScSuperiorProduct.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build());

                // The total is the plain list size, shown beside the current position written by
                // the listener above.
                helper.setText(R.id.tv_total_pos, item.getCommodityViewList().size() + "");
                helper.setText(R.id.tv_content, StringUtils.getValue(item.getSynopsis()));
                helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));
                // TextUtils.isEmpty treats null and "" alike, so a section without a name shows
                // only its content. Visibility is set in both branches because a recycled row may
                // have been hidden by an earlier item.
                if (TextUtils.isEmpty(item.getName())) {
                    helper.setVisible(R.id.ll_head, false);
                } else {
                    helper.setVisible(R.id.ll_head, true);
                }
                // Registers tv_all as a child view, so taps go to whatever item child click
                // listener the host sets on this adapter rather than being handled here.
                helper.addOnClickListener(R.id.tv_all);
                break;
            case 2:
                final RecyclerView recyclerView = helper.getView(R.id.rc_hot);
                // The strip gets a new adapter and a new horizontal LinearLayoutManager on every
                // bind.
                HotAdapter adapter = new HotAdapter(item.getCommodityViewList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                // The position is an index into the HotAdapter's data, which is the same list as
                // item.getCommodityViewList(), so get(position) yields the tapped commodity whose
                // oid is sent as "id".
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).
                                putExtra("id", item.getCommodityViewList().get(position).getOid()));
                    }
                });

                helper.setText(R.id.tv_content, StringUtils.getValue(item.getSynopsis()));
                helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));
                if (TextUtils.isEmpty(item.getName())) {
                    helper.setVisible(R.id.ll_head, false);
                } else {
                    helper.setVisible(R.id.ll_head, true);
                }
                helper.addOnClickListener(R.id.tv_all);
                break;
            case 3:
                final RecyclerView rcType = helper.getView(R.id.rc_type);
                // When the list is null, no grid adapter is set on this bind, but the header below
                // is still bound.
                if (item.getCommodityViewList() != null) {
                    // at most 8 types (two rows of four) are shown
                    if (item.getCommodityViewList().size() > 8) {
                        // subList is a view of the first eight entries, so TypeAdapter positions 0
                        // to 7 line up with the same indices in the full list used by the click
                        // handler. For example, with 11 entries only 8 are shown, and tapping
                        // position 7 opens entry 7.
                        TypeAdapter mTypeAdapter = new TypeAdapter(item.getCommodityViewList().subList(0, 8));
                        // Four columns, so eight items fill exactly two rows.
                        rcType.setLayoutManager(new GridLayoutManager(mContext, 4));
                        // Removing first matters because the same decoration object is re-added
                        // each time a recycled grid row is bound; without it the dividers would
                        // stack.
                        rcType.removeItemDecoration(addItemDecoration);
                        rcType.addItemDecoration(addItemDecoration);
                        rcType.setAdapter(mTypeAdapter);
                        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).
                                        putExtra("id", item.getCommodityViewList().get(position).getOid()));
                            }
                        });
                    } else {

                        // Lists of eight or fewer entries are shown whole, with the same grid,
                        // divider and click handling as above.
                        TypeAdapter mTypeAdapter = new TypeAdapter(item.getCommodityViewList());
                        rcType.setLayoutManager(new GridLayoutManager(mContext, 4));
                        rcType.removeItemDecoration(addItemDecoration);
                        rcType.addItemDecoration(addItemDecoration);
                        rcType.setAdapter(mTypeAdapter);
                        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).
                                        putExtra("id", item.getCommodityViewList().get(position).getOid()));
                            }
                        });
                    }
                }

                // Same header handling as types 1 and 2.
                helper.setText(R.id.tv_content, StringUtils.getValue(item.getSynopsis()));
                helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));
                if (TextUtils.isEmpty(item.getName())) {
                    helper.setVisible(R.id.ll_head, false);
                } else {
                    helper.setVisible(R.id.ll_head, true);
                }
                helper.addOnClickListener(R.id.tv_all);
                break;
            case 4:
                ImageView mIvAd = helper.getView(R.id.iv_ad);
                // The banner spans the screen width and its height is 24% of that width, for
                // example 1080 px wide gives (int) 259.2 = 259 px.
                int width = mContext.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams params = mIvAd.getLayoutParams();
                params.width = width;
                params.height = (int) (width * 0.24);
                mIvAd.setLayoutParams(params);
                // Only the first picList entry is used. An empty or null URL loads the local
                // default image directly, while a real URL shows that default as a placeholder
                // until it loads.
                if (TextUtils.isEmpty(item.getPicList().get(0).getPicUrl())) {
                    GlideApp.with(mContext).load(R.mipmap.ic_default_long)
                            .centerCrop()
                            .into(mIvAd);
                } else {
                    GlideApp.with(mContext).load(StringUtils.getValue(item.getPicList().get(0).getPicUrl()))
                            .centerCrop()
                            .placeholder(R.mipmap.ic_default_long)
                            .into(mIvAd);
                }
                mIvAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // link type "1" opens a commodity, "0" does nothing, anything else opens the link
                        if ("1".equals(item.getPicList().get(0).getLinkType())) {
                            // Within link type "1", type "1" opens the goods detail with the
                            // commodity id, and any other type, including null, opens the discount
                            // detail with the share title, subtitle and id.
                            if ("1".equals(item.getPicList().get(0).getType())) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("id", item.getPicList().get(0).getCommodityId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, DiscountDetailActivity.class)
                                        .putExtra("title", StringUtils.getValue(item.getPicList().get(0).getShareTitle()))
                                        .putExtra("content", StringUtils.getValue(item.getPicList().get(0).getShareSubTitle()))
                                        .putExtra("id", item.getPicList().get(0).getCommodityId()));
                            }
                        } else if (!"0".equals(item.getPicList().get(0).getLinkType())) {
                            // Also reached when linkType is null, since "0".equals(null) is false;
                            // the ad screen receives the share texts and linkUrl.
                            mContext.startActivity(new Intent(mContext, AdActivity.class)
                                    .putExtra("title", StringUtils.getValue(item.getPicList().get(0).getShareTitle()))
                                    .putExtra("content", StringUtils.getValue(item.getPicList().get(0).getShareSubTitle()))
                                    .putExtra("url", StringUtils.getValue(item.getPicList().get(0).getLinkUrl())));
                        }
                    }
                });
                break;
            case 5:
                // Fixes the section height at 45% of the screen width, for example 1080 px gives
                // 486 px; the width is left to the layout.
                LinearLayout mLlContent = helper.getView(R.id.ll_content);
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                ViewGroup.LayoutParams params1 = mLlContent.getLayoutParams();
                params1.height = (int) (metrics.widthPixels * 0.45);
                mLlContent.setLayoutParams(params1);
                final ImageView mIvSec1 = helper.getView(R.id.iv_seckill1);
                final ImageView mIvSec2 = helper.getView(R.id.iv_seckill2);
                final ImageView mIvSec3 = helper.getView(R.id.iv_seckill3);

                // Reads picList indices 0, 1 and 2, so this type expects at least three pictures.
                // Each uses the same default image fallback as the type 4 banner.
                if (TextUtils.isEmpty(item.getPicList().get(0).getPicUrl())) {
                    GlideApp.with(mContext).load(R.mipmap.ic_default_long)
                            .centerCrop()
                            .into(mIvSec1);
                } else {
                    GlideApp.with(mContext).load(StringUtils.getValue(item.getPicList().get(0).getPicUrl()))
                            .centerCrop()
                            .placeholder(R.mipmap.ic_default_long)
                            .into(mIvSec1);
                }
                if (TextUtils.isEmpty(item.getPicList().get(1).getPicUrl())) {
                    GlideApp.with(mContext).load(R.mipmap.ic_default_long)
                            .centerCrop()
                            .into(mIvSec2);
                } else {
                    GlideApp.with(mContext).load(StringUtils.getValue(item.getPicList().get(1).getPicUrl()))
                            .centerCrop()
                            .placeholder(R.mipmap.ic_default_long)
                            .into(mIvSec2);
                }
                if (TextUtils.isEmpty(item.getPicList().get(2).getPicUrl())) {
                    GlideApp.with(mContext).load(R.mipmap.ic_default_long)
                            .centerCrop()
                            .into(mIvSec3);
                } else {
                    GlideApp.with(mContext).load(StringUtils.getValue(item.getPicList().get(2).getPicUrl()))
                            .centerCrop()
                            .placeholder(R.mipmap.ic_default_long)
                            .into(mIvSec3);
                }
                // Each of the three images follows the same linkType and type routing as the type
                // 4 banner, using its own picList entry.
                mIvSec1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(item.getPicList().get(0).getLinkType())) {
                            if ("1".equals(item.getPicList().get(0).getType())) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("id", item.getPicList().get(0).getCommodityId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, DiscountDetailActivity.class)
                                        .putExtra("title", StringUtils.getValue(item.getPicList().get(0).getShareTitle()))
                                        .putExtra("content", StringUtils.getValue(item.getPicList().get(0).getShareSubTitle()))
                                        .putExtra("id", item.getPicList().get(0).getCommodityId()));
                            }
                        } else if (!"0".equals(item.getPicList().get(0).getLinkType())) {
                            mContext.startActivity(new Intent(mContext, AdActivity.class)
                                    .putExtra("title", StringUtils.getValue(item.getPicList().get(0).getShareTitle()))
                                    .putExtra("content", StringUtils.getValue(item.getPicList().get(0).getShareSubTitle()))
                                    .putExtra("url", StringUtils.getValue(item.getPicList().get(0).getLinkUrl())));
                        }

                    }
                });
                // Same routing for the second picture, index 1.
                mIvSec2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if ("1".equals(item.getPicList().get(1).getLinkType())) {
                            if ("1".equals(item.getPicList().get(1).getType())) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("id", item.getPicList().get(1).getCommodityId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, DiscountDetailActivity.class)
                                        .putExtra("title", StringUtils.getValue(item.getPicList().get(1).getShareTitle()))
                                        .putExtra("content", StringUtils.getValue(item.getPicList().get(1).getShareSubTitle()))
                                        .putExtra("id", item.getPicList().get(1).getCommodityId()));
                            }
                        } else if (!"0".equals(item.getPicList().get(1).getLinkType())) {
                            mContext.startActivity(new Intent(mContext, AdActivity.class)
                                    .putExtra("title", StringUtils.getValue(item.getPicList().get(1).getShareTitle()))
                                    .putExtra("content", StringUtils.getValue(item.getPicList().get(1).getShareSubTitle()))
                                    .putExtra("url", StringUtils.getValue(item.getPicList().get(1).getLinkUrl())));
                        }
                    }
                });
                // Same routing for the third picture, index 2.
                mIvSec3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(item.getPicList().get(2).getLinkType())) {
                            if ("1".equals(item.getPicList().get(2).getType())) {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                                        .putExtra("id", item.getPicList().get(2).getCommodityId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, DiscountDetailActivity.class)
                                        .putExtra("title", StringUtils.getValue(item.getPicList().get(2).getShareTitle()))
                                        .putExtra("content", StringUtils.getValue(item.getPicList().get(2).getShareSubTitle()))
                                        .putExtra("id", item.getPicList().get(2).getCommodityId()));
                            }
                        } else if (!"0".equals(item.getPicList().get(2).getLinkType())) {
                            mContext.startActivity(new Intent(mContext, AdActivity.class)
                                    .putExtra("title", StringUtils.getValue(item.getPicList().get(2).getShareTitle()))
                                    .putExtra("content", StringUtils.getValue(item.getPicList().get(2).getShareSubTitle()))
                                    .putExtra("url", StringUtils.getValue(item.getPicList().get(2).getLinkUrl())));
                        }
                    }
                });
                break;
            case 6:
                // Sized like the type 4 banner, but the picture comes from the item's own picUrl
                // rather than from picList.
                ImageView mIvAd1 = helper.getView(R.id.iv_ad);
                int width1 = mContext.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams params2 = mIvAd1.getLayoutParams();
                params2.width = width1;
                params2.height = (int) (width1 * 0.24);
                mIvAd1.setLayoutParams(params2);

                if (TextUtils.isEmpty(item.getPicUrl())) {
                    GlideApp.with(mContext).load(R.mipmap.ic_default_long)
                            .centerCrop()
                            .into(mIvAd1);
                } else {
                    GlideApp.with(mContext).load(StringUtils.getValue(item.getPicUrl()))
                            .centerCrop()
                            .placeholder(R.mipmap.ic_default_long)
                            .into(mIvAd1);
                }
                // The tap ignores the item's data and always opens SecKillActivity with no extras.
                mIvAd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, SecKillActivity.class));
                    }
                });

                break;
            default:
                break;
        }
    }

}
