/*
 * Lists saved content entries in item_collection_information, each with a title, a banner image, a
 * marker for entries whose state is not "1", and a divider hidden under the last row. Delete and
 * content taps are registered as child clicks for the hosting screen to act on.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectInformationAdapter extends BaseQuickAdapter<CollectContentBean, BaseViewHolder> {

    public CollectInformationAdapter(@Nullable List<CollectContentBean> data) {
        super(R.layout.item_collection_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectContentBean item) {
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.content);

        ImageView mIv = helper.getView(R.id.iv_discovery_bg);

        // The banner height is 40% of the screen width, truncated to int; for example, 1080 px
        // wide gives 432 px. The width is left to the layout.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mIv.getLayoutParams();
        params.height = (int) (width * 0.4);
        mIv.setLayoutParams(params);

        helper.setText(R.id.tv_title, StringUtils.getValue(item.getContentName()));
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default_long).centerCrop().into(mIv);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default_long).centerCrop().into(mIv);
        }

        // Any state other than "1", null included, shows tv_last.
        if (!"1".equals(item.getState())) {
            helper.setVisible(R.id.tv_last, true);
        } else {
            helper.setVisible(R.id.tv_last, false);
        }
        // Only the row at the last data index drops its divider. Setting visibility in both
        // branches resets recycled rows.
        if (getData().size() - 1 == helper.getLayoutPosition()) {
            helper.setVisible(R.id.v_divide, false);
        } else {
            helper.setVisible(R.id.v_divide, true);
        }
    }
}
