/*
 * Binds each DiscoverBean into one full-width row of the item_discovery_list layout through
 * BaseQuickAdapter, which calls convert once per bound or recycled row. Each bind sizes the cover
 * image from the screen width, fills the title and the browse and praise counts, and styles the
 * like and save checkboxes by the item's praised and collected flags. Clicks on both checkboxes
 * are reported as child clicks, so the host screen decides what they do. Glide then loads the
 * preview image into the resized view.
 */
package com.welmenix.fumamall.feature.discover.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscoverListAdapter extends BaseQuickAdapter<DiscoverBean,BaseViewHolder> {

    public DiscoverListAdapter(@Nullable List<DiscoverBean> data) {
        super(R.layout.item_discovery_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean item) {
        // Rows are recycled, so the height and every style below must be set again on each bind
        // rather than only once.
        final ImageView mIv = helper.getView(R.id.iv_discovery_bg);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mIv.getLayoutParams();
        // Height is 53% of the screen width, truncated by the int cast: a 1080 px wide screen
        // gives 572.4, stored as 572.
        params.height = (int) (width * 0.53);
        mIv.setLayoutParams(params);
        helper.setText(R.id.tv_title,StringUtils.getValue(item.getTitle()));
        helper.setText(R.id.tv_see, StringUtils.getValue(item.getBrowseAmount()));
        helper.setText(R.id.cb_like,StringUtils.getValue(item.getPraiseAmount()));
        CheckBox mCbLike = helper.getView(R.id.cb_like);
        CheckBox mCbSave = helper.getView(R.id.cb_save);
        Drawable drawable;
        // Both branches set color and icon, because a recycled row may still show the previous
        // item's state.
        if (item.isPraised()) {
            mCbLike.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_red_heart);
            // setCompoundDrawables draws with the drawable's existing bounds, so the intrinsic
            // size is set first or the icon would not be shown at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            mCbLike.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_white_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbLike.setCompoundDrawables(drawable, null, null, null);
        }

        if (item.isCollected()) {
            mCbSave.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_red_star);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbSave.setCompoundDrawables(drawable, null, null, null);
        } else {
            mCbSave.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_white_start);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbSave.setCompoundDrawables(drawable, null, null, null);
        }
        // The save label switches between two fixed texts by the collected flag, matching the red
        // or white star set above.
        if(item.isCollected()){
            helper.setText(R.id.cb_save,"已收藏");
        }else{
            helper.setText(R.id.cb_save,"收藏");
        }
        // These register child-click ids, so taps on the two checkboxes reach the adapter's
        // item-child-click listener instead of toggling silently as plain rows.
        helper.addOnClickListener(R.id.cb_like)
                .addOnClickListener(R.id.cb_save);
        // TextUtils.isEmpty is true for null as well as "", so a missing URL loads the long
        // default image directly, while a real URL shows that image only as a placeholder until
        // the download finishes.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default_long).centerCrop().into(mIv);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default_long).centerCrop().into(mIv);
        }
    }
}
