/*
 * Lays out points-mall products as two-column cards in item_score_mall, showing the remaining
 * quantity, name, needed points and a preview image. The image is sized from the screen width so
 * that two cards plus three horizontal margins fill a row. Each card's padding depends on its
 * layout position, and bottom padding is added only at the last two positions.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreMallAdapter extends BaseQuickAdapter<ScoreCommodityListBean, BaseViewHolder> {


    public ScoreMallAdapter(@Nullable List<ScoreCommodityListBean> data) {
        super(R.layout.item_score_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreCommodityListBean item) {
        helper.setText(R.id.tv_last, "剩余数量" + StringUtils.getValue(item.getResidueQuantity()))
                .setText(R.id.tv_title, StringUtils.getValue(item.getName()))
                .setText(R.id.tv_score, StringUtils.getValue(item.getNeedIntegral()));
        LinearLayout mLlContent = helper.getView(R.id.ll_content);
        ImageView mIv = helper.getView(R.id.iv_product);

        // Width is the screen width minus three horizontal margins, halved with integer division;
        // height is that result times 0.74, truncated. For example, a width of 1080 and a margin
        // of 32 give (1080-96)/2 = 492 wide and 364 high.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mIv.getLayoutParams();
        params.width = (width - mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 3) / 2;
        params.height = (int) ((width - mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 3) / 2 * 0.74);
        mIv.setLayoutParams(params);

        //根据布局位置分别设置内边距
        if (helper.getLayoutPosition() == mData.size() || helper.getLayoutPosition() == mData.size() - 1) {
            // This branch is reached when the layout position equals the data size or one less,
            // and it also adds the horizontal margin as bottom padding. Odd positions, where
            // (position - 1) % 2 is 0, get the full margin on the left and margin_8 on the right;
            // even positions mirror that.
            if ((helper.getLayoutPosition() - 1) % 2 == 0) {
                mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
            } else {
                mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
            }
        } else {
            // Rows in this branch get no bottom padding. With Java's remainder, position 0 gives
            // -1, not 0, so it takes the else branch with margin_8 on the left, like positions 2
            // and 4.
            if ((helper.getLayoutPosition() - 1) % 2 == 0) {
                mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                        0);
            } else {
                mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                        0);
            }
        }
        // An empty or null preview URL loads the default image directly; otherwise the default is
        // the placeholder while the URL loads.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).placeholder(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        }
    }
}
