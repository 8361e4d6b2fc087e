/*
 * Shows a review's picture URLs as square thumbnails and reports the tapped picture's position to
 * the listener passed to the constructor. Each thumbnail is sized so that five fit across the
 * width from DeviceUtil minus the evaluate_margin dimension, which matches the five-column grid
 * EvaluateAdapter sets up.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class EvaluatePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private EvaluatePicAdapter.onClickListener mOnClickListener;

    public EvaluatePicAdapter(ArrayList<String> data, EvaluatePicAdapter.onClickListener onClickListener) {
        super(R.layout.item_evaluate_content_pic, data);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, String s) {

        ImageView imageView = baseViewHolder.getView(R.id.iv_pic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped rather than captured at bind time, so it stays
                // correct after the row is recycled.
                mOnClickListener.clickListener(baseViewHolder.getLayoutPosition());
            }
        });
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Side = (width − evaluate_margin) / 5 with integer division; for example, a 1080 px width
        // and a 40 px margin give 208 px. Height and width use the same formula, so each cell
        // stays square.
        params.height = (new DeviceUtil(mContext).getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.evaluate_margin)) / 5;
        params.width = (new DeviceUtil(mContext).getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.evaluate_margin)) / 5;
        imageView.setLayoutParams(params);
        // A null or empty URL shows the default image; otherwise that image is the placeholder
        // until the load finishes.
        if (TextUtils.isEmpty(s)) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into(imageView);
        } else {
            GlideApp.with(mContext).load(s).placeholder(R.mipmap.ic_default).into(imageView);
        }


    }


    public interface onClickListener {

        void clickListener(int position);

    }

}
