/*
 * Renders review entries in three row layouts picked by each EvaluateBean's item type: text only,
 * with pictures, or with a shop reply. convert first fills the fields every type shares: nickname,
 * content, star rating, time and an avatar loaded through Glide. It then binds the type-specific
 * parts. Pictures go into a nested five-column grid backed by EvaluatePicAdapter, and a tap there
 * is passed on to this adapter's listener as (review row, picture index).
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.utils.RatingBar;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvaluateAdapter extends BaseMultiItemQuickAdapter<EvaluateBean, BaseViewHolder> {

    /**
     * Has to be set before any picture in a type 2 or 3 row is tapped, because those taps call it
     * directly.
     */
    private onClickListener mOnClickListener;

    /**
     * BaseMultiItemQuickAdapter picks each row's layout from the item's type, so every item's type
     * must be 1, 2 or 3 to match a registered layout.
     */
    public EvaluateAdapter(List data) {
        super(data);
        // 1 = text only, 2 = with pictures, 3 = with shop reply
        addItemType(1, R.layout.item_evaluate_text);
        addItemType(2, R.layout.item_evaluate_pic);
        addItemType(3, R.layout.item_evaluate_reply);
    }

    public EvaluateAdapter.onClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(EvaluateAdapter.onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EvaluateBean item) {
        helper.setText(R.id.tv_evaluate_name, StringUtils.getValue(item.getNickName()))
                .setText(R.id.tv_evaluate_content,StringUtils.getValue(item.getContent()));
        RatingBar bar = helper.getView(R.id.ratingbar);
        // getStars must hold a numeric string such as "4.5"; Float.parseFloat throws on null or
        // non-numeric text.
        bar.setStar(Float.parseFloat(item.getStars()));



        // A null or empty time writes an empty string, so a recycled row never shows a previous
        // review's time.
        if (TextUtils.isEmpty(item.getEvaluateTime())){
            helper.setText(R.id.tv_evaluate_time,"");
        }else {
            helper.setText(R.id.tv_evaluate_time, item.getEvaluateTime());
        }

        RoundedImageView roundedImageView=helper.getView(R.id.rv_evaluate);
        // With no URL the default avatar loads directly; otherwise the same image is the
        // placeholder while the URL loads.
        if (TextUtils.isEmpty(item.getHeadImgUrl())){
            GlideApp.with(mContext).load(R.mipmap.ic_head_default).into(roundedImageView);
        }else {
            GlideApp.with(mContext).load(item.getHeadImgUrl()).placeholder(R.mipmap.ic_head_default).into(roundedImageView);
        }

        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                // A new picture adapter and layout manager are built on every bind, because the
                // holder may be recycled from another review.
                RecyclerView recyclerView=helper.getView(R.id.recycleview_evaluate);
                EvaluatePicAdapter picAdapter = new EvaluatePicAdapter(item.getPicUrlList(), new EvaluatePicAdapter.onClickListener() {
                    @Override
                    public void clickListener(int position) {
                        // The review row is read at tap time and paired with the picture index
                        // from the nested grid.
                        mOnClickListener.clickListener(helper.getLayoutPosition(), position);
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
                recyclerView.setAdapter(picAdapter);
                break;
            case 3:
                RecyclerView picGrid=helper.getView(R.id.recycleview_evaluate);
                // Reply rows hide the grid when the review has no pictures, while type 2 rows
                // always bind it.
                if (item.getPicUrlList()==null||item.getPicUrlList().size()==0){
                    picGrid.setVisibility(View.GONE);
                }else {
                    picGrid.setVisibility(View.VISIBLE);
                    EvaluatePicAdapter replyPicAdapter = new EvaluatePicAdapter(item.getPicUrlList(), new EvaluatePicAdapter.onClickListener() {
                        @Override
                        public void clickListener(int position) {
                            mOnClickListener.clickListener(helper.getLayoutPosition(), position);
                        }
                    });
                    picGrid.setLayoutManager(new GridLayoutManager(mContext,5));
                    picGrid.setAdapter(replyPicAdapter);
                }

                // Shows the reply text after a fixed label.
                helper.setText(R.id.tv_evaluate_reply,"商家回复："+item.getRevert());
                break;
        }
    }

    public interface onClickListener {

        /**
         * itemPosition is the review's row in this list, and i is the picture's index inside that
         * review's grid.
         */
        void clickListener(int itemPosition, int i);

    }


}
