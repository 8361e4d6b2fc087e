/*
 * Binds each evaluated product of an order to item_order_evaluate: name, star rating, preview
 * image, a five-column grid of review pictures, the review text and any merchant reply. Taps on a
 * picture pass up through the nested picture adapter to the listener set here, carrying both the
 * row position and the picture position.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;
import com.welmenix.fumamall.feature.home.adapter.EvaluatePicAdapter;
import com.welmenix.fumamall.utils.RatingBar;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderEvaluateAdapter extends BaseQuickAdapter<OrderEvaluateResponse, BaseViewHolder> {
    /**
     * Set by the host; it must be non-null before any review picture is tapped, since the picture
     * callback calls it without a check.
     */
    private onClickListener mOnClickListener;


    public OrderEvaluateAdapter(List data) {
        super(R.layout.item_order_evaluate, data);
    }

    public onClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderEvaluateResponse item) {
        helper.setText(R.id.tv_name, StringUtils.getValue(item.getCommodityName()));
        RatingBar bar = (RatingBar) helper.getView(R.id.ratingbar);
        // Stars arrive as a string and are parsed with Float.parseFloat, so "4.5" gives 4.5 stars;
        // null throws NullPointerException and non-numeric text throws NumberFormatException.
        bar.setStar(Float.parseFloat(item.getStars()));
        ImageView roundedImageView = (ImageView) helper.getView(R.id.iv_product);
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into(roundedImageView);
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).placeholder(R.mipmap.ic_default).into(roundedImageView);
        }
        final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycleview_pic);
        // A null or empty picture list hides the grid; otherwise a new picture adapter and a
        // five-column GridLayoutManager are attached on every bind.
        if (item.getPicUrlList() == null || item.getPicUrlList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            EvaluatePicAdapter mGoodsAdapter = new EvaluatePicAdapter(item.getPicUrlList(), new EvaluatePicAdapter.onClickListener() {
                @Override
                public void clickListener(int position) {
                    // getLayoutPosition is read at click time, so the row index matches the row's
                    // current place even if the list has shifted since binding.
                    mOnClickListener.clickListener(helper.getLayoutPosition(), position);
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            recyclerView.setAdapter(mGoodsAdapter);
        }

        // The reply is shown after the fixed merchant-reply prefix; an empty or null reply hides
        // the view.
        if (TextUtils.isEmpty(item.getRevert())) {
            helper.setVisible(R.id.tv_evaluate_reply, false);
        } else {
            helper.setVisible(R.id.tv_evaluate_reply, true);
            helper.setText(R.id.tv_evaluate_reply, "商家回复：" + item.getRevert());
        }
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tv_evaluate, false);
        } else {
            helper.setVisible(R.id.tv_evaluate, true);
            helper.setText(R.id.tv_evaluate, StringUtils.getValue(item.getContent()));
        }
    }

    /**
     * position is the review row; imagePostion is the picture's index within that row's picture
     * list.
     */
    public interface onClickListener {
        void clickListener(int position, int imagePostion);
    }
}
