/*
 * Shows brand categories as an expandable list: title rows hold a ClassifyBean whose sub-items are
 * brand rows, and tapping a title expands or collapses it through the base adapter. Tapping a
 * brand toggles its select flag and adds it to or removes it from mClassifyListEntities, which
 * callers read through getClassifyListEntities. Each toggle rebinds every row, so on the next
 * convert the parent title recolours from its children's flags.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 多类品牌 </p>
 */

public class ExpandableBrandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Brands added by tapping, in tap order; the getter returns this same list rather than a copy,
     * so callers see later taps.
     */
    public List<ClassifyBean.ClassifyListEntity> mClassifyListEntities = new ArrayList<>();
    private final static String TAG = ExpandableBrandAdapter.class.getSimpleName();
    /**
     * View type keys given to addItemType; each entity's getItemType must return one of these for
     * its layout to be found.
     */
    public final static int TYPE_TITLE = 0;
    public final static int TYPE_CONTENT = 2;

    public ExpandableBrandAdapter(List<MultiItemEntity> response) {
        super(response);
        addItemType(TYPE_TITLE, R.layout.item_expandable_brand_head);
        addItemType(TYPE_CONTENT, R.layout.item_expandable_brand_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Dispatches on the view type, so a title row is always cast to ClassifyBean and a content
        // row to ClassifyListEntity; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                ClassifyBean bean = (ClassifyBean) item;
                holder.setText(R.id.tv_title, bean.getName())
                        .setImageResource(R.id.iv_select, bean.isExpanded() ? R.mipmap.ic_red_down : R.mipmap
                                .ic_gray_small_gray);

                // The title turns red when at least one child is selected, otherwise it uses the
                // hint colour. With no children the hint colour is used as well.
                if (bean.hasSubItem()){
                    boolean hasSelect=false;
                    for (int i=0;i<bean.getSubItems().size();i++){
                        if (bean.getSubItems().get(i).isSelect()){
                            hasSelect=true;
                            break;
                        }
                    }
                    holder.setTextColor(R.id.tv_title,hasSelect?ContextCompat.getColor(mContext, R.color.bottom_red):ContextCompat
                            .getColor(mContext, R.color.hint_color));
                } else {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.hint_color));
                }
                // The divider under a title shows only while its group is collapsed.
                holder.setVisible(R.id.divide,!bean.isExpanded());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // groups shifts rows after this one was bound.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // A title with no sub-items ignores taps. The divider is also set directly
                        // here, so it matches the new state before any rebind.
                        if (bean.isExpanded()) {
                            if (bean.hasSubItem()){
                                collapse(pos);
                                holder.setVisible(R.id.divide,true);
                            }

                        } else {
                            if (bean.hasSubItem()){
                                holder.setVisible(R.id.divide,false);
                                expand(pos);
                            }

                        }
                    }
                });
                break;
            case TYPE_CONTENT:
                final ClassifyBean.ClassifyListEntity entity = (ClassifyBean.ClassifyListEntity)item;
                final TextView mTvBrand=(TextView)holder.getView(R.id.tv_brand);
                final LinearLayout mLlContent=(LinearLayout)holder.getView(R.id.ll_content);
                holder.setText(R.id.tv_brand,entity.getName());

                if (entity.isSelect())
                {
                    mLlContent.setBackgroundResource(R.drawable.shape_red_stroke);
                    mTvBrand.setTextColor(ContextCompat
                            .getColor(mContext, R.color.bottom_red));
                }
                else
                {
                    mLlContent.setBackgroundResource(R.drawable.shape_gray_bg);
                    mTvBrand.setTextColor(ContextCompat
                            .getColor(mContext, R.color.hint_color));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getParentPosition returns -1 when no title row in the list owns this
                        // brand, and then the tap does nothing.
                        if (getParentPosition(entity) != -1) {
                            // The flag is toggled first and the list is then synced from the new
                            // value: on adds, off removes if present, so turning off a brand that
                            // was never added changes nothing in the list.
                            entity.setSelect(!entity.isSelect());
                            if (entity.isSelect()){

                                mClassifyListEntities.add(entity);
                                    } else
                                   {
                                if (mClassifyListEntities.contains(entity))
                                {
                                    mClassifyListEntities.remove(entity);
                                       }
                                    }
	                        // Rebinds all rows, not just this one, so the parent title's red or
	                        // hint colour is recomputed from the updated flags.
	                        notifyDataSetChanged();
	                       }
                    }
                });
                break;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ClassifyBean.ClassifyListEntity> getClassifyListEntities() {
        return mClassifyListEntities;
    }
}
