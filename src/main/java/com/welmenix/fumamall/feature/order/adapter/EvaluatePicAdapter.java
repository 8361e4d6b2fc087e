/*
 * Feeds a grid of uploaded photos with delete buttons, plus an add cell while there is still room.
 * Each cell is sized square from the screen width. Taps and deletes go to a listener together with
 * `parPosition`, which lets one listener handle several grids. The photo list is the caller's own
 * list, so a delete here changes it directly before the listener hears about it.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.PhotoBean;
import com.welmenix.fumamall.utils.DeviceUtil;

import java.util.List;

/**
 * 上传图片网格（评价、退款）：已上传的图片，每张可删；不足 5 张时末尾多一格"添加"。
 * A tap reports (parPosition, position) to onPicItemClick: position below the list size is a
 * picture, position equal to the size is the add cell. A delete removes the photo from the list
 * given here and then calls onDelete().
 */
public class EvaluatePicAdapter extends RecyclerView.Adapter<EvaluatePicAdapter.ViewHolder> {

    /**
     * 最多图片数
     */
    private static final int MAX_COUNT = 5;
    /**
     * Set in onCreateViewHolder, so it is available by the time onBindViewHolder runs.
     */
    private Context mContext;
    /**
     * Returned unchanged with every tap so that the listener knows which grid was used.
     */
    private int parPosition;
    /**
     * The caller's list, not a copy; adds made by the caller appear after it notifies this
     * adapter.
     */
    private List<PhotoBean> data;
    private onPicItemClick mOnPicItemClick;

    public EvaluatePicAdapter(int parPosition, List<PhotoBean> data, onPicItemClick onPicItemClick) {
        this.parPosition = parPosition;
        this.data = data;
        this.mOnPicItemClick = onPicItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Square cells, five across, as the review pictures on the goods detail.
        ViewGroup.LayoutParams params = holder.mIvPic.getLayoutParams();
        // Example: with a screen width of 1080 px and a margin of 80 px, each cell is (1080 - 80)
        // / 5 = 200 px square.
        params.height = (new DeviceUtil(mContext).getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.evaluate_margin)) / 5;
        params.width = params.height;
        holder.mIvPic.setLayoutParams(params);
        // Index data.size() is the add cell. It only exists while there are fewer than five
        // photos.
        if (position == data.size()) {
            // 添加
            holder.mIvDelete.setVisibility(View.GONE);
            GlideApp.with(mContext).load(R.mipmap.ic_add_pic).into(holder.mIvPic);
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            String url = data.get(position).getUrl();
            if (TextUtils.isEmpty(url)) {
                GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(holder.mIvPic);
            } else {
                GlideApp.with(mContext).load(url).placeholder(R.mipmap.ic_default).centerCrop().into(holder.mIvPic);
            }
        }
        holder.mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because deletes shift cells after they were
                // bound.
                mOnPicItemClick.onClick(parPosition, holder.getAdapterPosition());
            }
        });
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh rebinds every cell, so the add cell comes back once the count
                // falls below five.
                data.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                mOnPicItemClick.onDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos give 4 cells (with the add cell), and 5 photos give 5 cells (without
        // it).
        return data.size() < MAX_COUNT ? data.size() + 1 : data.size();
    }

    public interface onPicItemClick {

        /**
         * position < data size means a photo was tapped; position == data size means the add cell.
         */
        void onClick(int parPosition, int position);

        void onDelete();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        ImageView mIvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
